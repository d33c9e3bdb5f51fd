/*
 * Holds one order as plain strings. The fields from orderId to summaryArray have getters and
 * setters. The fields from bagColor to imageArray are written through setters alone.
 * OrderPendingListDAO extends this class and adds nothing, so every field here applies to pending
 * orders too.
 */
package liveon.does.com.bagbazzaradmin.dao;

/**
 * One order of the order lists. orderArray and summaryArray hold the whole order and its summary rows as JSON text for the detail screen.
 */
public class OrderListDAO {

    /**
     * The order's identifier, kept as text.
     */
    private String orderId;
    private String customerName;
    /**
     * payableAmount, like subTotal, totalPrice and shippingCharge below, is a string. No sums or
     * checks between them are made here.
     */
    private String payableAmount;
    /**
     * quatity keeps its spelling in both the getter and the setter, and holds the count as text.
     */
    private String quatity;
    /**
     * orderSatus keeps its spelling in both accessors and holds the status text as it is set.
     */
    private String orderSatus;
    private String orderDate;
    /**
     * productImg holds the product image reference as text.
     */
    private String productImg;
    private String firmName;
    private String orderArray;
    private String summaryArray;
    /**
     * bagColor holds the bag colour value as text.
     */
    private String bagColor;
    private String customerId;
    /**
     * designColor holds the colour value and designColorName its display name.
     */
    private String designColor;
    private String designColorName;
    /**
     * subTotal, totalPrice and shippingCharge are stored as separate strings; totalPrice is not
     * derived from the other two here.
     */
    private String subTotal;
    private String totalPrice;
    private String shippingCharge;
    private String productName;
    /**
     * segmentId and segmentName pair an id with its name, set separately.
     */
    private String segmentId;
    private String segmentName;
    /**
     * categoryName and bagsizeName are display names only; no ids for them are kept here.
     */
    private String categoryName;
    private String bagsizeName;
    /**
     * designImage holds one image reference.
     */
    private String designImage;
    /**
     * imageArray is kept as a single string.
     */
    private String imageArray;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    public String getQuatity() {
        return quatity;
    }

    public void setQuatity(String quatity) {
        this.quatity = quatity;
    }

    public String getOrderSatus() {
        return orderSatus;
    }

    public void setOrderSatus(String orderSatus) {
        this.orderSatus = orderSatus;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getOrderArray() {
        return orderArray;
    }

    public void setOrderArray(String orderArray) {
        this.orderArray = orderArray;
    }

    public String getSummaryArray() {
        return summaryArray;
    }

    public void setSummaryArray(String summaryArray) {
        this.summaryArray = summaryArray;
    }

    public void setBagColor(String bagColor) {
        this.bagColor = bagColor;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDesignColor(String designColor) {
        this.designColor = designColor;
    }

    public void setDesignColorName(String designColorName) {
        this.designColorName = designColorName;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setShippingCharge(String shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setBagsizeName(String bagsizeName) {
        this.bagsizeName = bagsizeName;
    }

    public void setDesignImage(String designImage) {
        this.designImage = designImage;
    }

    public void setImageArray(String imageArray) {
        this.imageArray = imageArray;
    }
}
