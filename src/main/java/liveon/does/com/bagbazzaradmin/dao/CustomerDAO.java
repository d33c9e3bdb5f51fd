/*
 * Holds one customer as plain strings set by setters. customerId, customerName, address,
 * mobileNumber and firmName have getters. email, gstNum and the state and city fields are written
 * through setters alone.
 */
package liveon.does.com.bagbazzaradmin.dao;

/**
 * One customer row of the customer list.
 */
public class CustomerDAO {

    /**
     * The customer's identifier, kept as text like every field here.
     */
    private String customerId;
    private String customerName;
    private String address;
    private String mobileNumber;
    private String firmName;
    private String email;
    /**
     * The GST number, kept as text with no format check.
     */
    private String gstNum;
    /**
     * stateId and cityId are the ids paired with stateName and cityName below. Ids and display
     * names are stored separately and are never kept in step by this class.
     */
    private String stateId;
    private String cityId;
    private String stateName;
    private String cityName;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGstNum(String gstNum) {
        this.gstNum = gstNum;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
