/*
 * Holds one customer payment as six strings, each with a getter and a setter and no checks.
 */
package liveon.does.com.bagbazzaradmin.dao;

/**
 * One payment taken from a customer.
 */
public class PaymentListDAO {

    private String customerName;
    private String mobileNumber;
    /**
     * The payment type is free text; nothing here limits it to a set of values.
     */
    private String paymentType;
    /**
     * The amount stays a string with no numeric parsing.
     */
    private String amount;
    /**
     * image holds the payment image reference as text.
     */
    private String image;
    /**
     * remark is free text attached to the payment.
     */
    private String remark;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
