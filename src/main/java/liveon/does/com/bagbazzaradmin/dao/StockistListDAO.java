/*
 * Holds one stockist record as strings: id, name, address, mobile, tax and PAN numbers, PIN code,
 * credit days and limit, last order, collection due, city and coordinates. Two fields have two
 * accessor pairs under different names that touch the same field, so each name sees writes made
 * through the other.
 */
package liveon.does.com.bagbazzaradmin.dao;

public class StockistListDAO {

    /**
     * setStockId and SetStockid both write this field, and getStockId and GetStockid both read it.
     */
    String stockId;
    String stockAddress;
    String stockName;
    String mobNumber;
    String gstTin;
    String panCardNum;
    String pinCodeNum;
    /**
     * creaditDays and creaditLimit are strings, so no number or range check happens here.
     */
    String creaditDays;
    /**
     * setLastorderdt and getLastorderdt use this same field as setLastOrder and getLastOrder.
     */
    String lastOrder;
    String collectionDue;
    String creaditLimit;
    String cityName;
    /**
     * The coordinates are kept as strings and need parsing before any numeric use.
     */
    String lat;
    String lng;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCreaditLimit() {
        return creaditLimit;
    }

    public void setCreaditLimit(String creaditLimit) {
        this.creaditLimit = creaditLimit;
    }

    public String getStockId() {
        return stockId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLat() {
        return lat;
    }

    public void setLastorderdt(String lastOrder) {
        this.lastOrder = lastOrder;
    }

    public String getLastorderdt() {
        return lastOrder;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLng() {
        return lng;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getGstTin() {
        return gstTin;
    }

    public void setGstTin(String gstTin) {
        this.gstTin = gstTin;
    }

    public String getPanCardNum() {
        return panCardNum;
    }

    public void setPanCardNum(String panCardNum) {
        this.panCardNum = panCardNum;
    }

    public String getPinCodeNum() {
        return pinCodeNum;
    }

    public void setPinCodeNum(String pinCodeNum) {
        this.pinCodeNum = pinCodeNum;
    }

    public String getCreaditDays() {
        return creaditDays;
    }

    public void setCreaditDays(String creaditDays) {
        this.creaditDays = creaditDays;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void SetStockid(String stockId) {
        this.stockId = stockId;
    }

    public String GetStockid() {
        return stockId;
    }

    public String getMobNumber() {
        return mobNumber;
    }

    public void setMobNumber(String mobNumber) {
        this.mobNumber = mobNumber;
    }

    public String getStockAddress() {
        return stockAddress;
    }

    public void setStockAddress(String stockAddress) {
        this.stockAddress = stockAddress;
    }

    public String getLastOrder() {
        return lastOrder;
    }

    public void setLastOrder(String lastOrder) {
        this.lastOrder = lastOrder;
    }

    public String getCollectionDue() {
        return collectionDue;
    }

    public void setCollectionDue(String collectionDue) {
        this.collectionDue = collectionDue;
    }


}
