/*
 * Holds one tracked location of an employee as four strings, each with a getter and a setter.
 */
package liveon.does.com.bagbazzaradmin.dao;

/**
 * One tracked location of an employee.
 */
public class TodayVisitLocationDAO {

    /**
     * inDate and inTime are separate strings that are never combined or parsed here.
     */
    private String inDate;
    private String inTime;
    /**
     * The address is kept as display text.
     */
    private String address;
    private String status;

    public String getInDate() {
        return inDate;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
