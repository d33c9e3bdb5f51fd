/*
 * Holds one tour plan as twelve strings. Its id, dates, remark, location, purpose and statusname
 * have getters and setters. stateId, cityId, purposeId, stateName and cityName are written through
 * setters alone.
 */
package liveon.does.com.bagbazzaradmin.dao;

/**
 * One tour plan of an employee.
 */
public class TourListDAO {

    /**
     * The tour's identifier, kept as text.
     */
    private String tourId;
    /**
     * fromDate and toDate are plain strings. Nothing here parses them or checks that fromDate
     * comes before toDate.
     */
    private String fromDate;
    private String toDate;
    private String remark;
    /**
     * location is free text, separate from the state and city fields below.
     */
    private String location;
    /**
     * purpose is the display text; purposeId below holds its id, and the two are set separately.
     */
    private String purpose;
    /**
     * statusname holds the tour's status as text.
     */
    private String statusname;
    /**
     * stateId and cityId pair with stateName and cityName below, and are set independently of
     * them.
     */
    private String stateId;
    private String cityId;
    private String purposeId;
    private String stateName;
    private String cityName;

    public String getTourId() {
        return tourId;
    }

    public void setTourId(String tourId) {
        this.tourId = tourId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setPurposeId(String purposeId) {
        this.purposeId = purposeId;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
