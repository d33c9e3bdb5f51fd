/*
 * Holds one checked-in employee as seven strings, each with a getter and a setter and no checks.
 * Here empId is the shown user name and employeeId the login id, the reverse of DealerListDAO, so
 * take care when copying between them.
 */
package liveon.does.com.bagbazzaradmin.dao;

/**
 * One employee checked in today. empId is the user name shown, employeeId the login id the location screens are opened with.
 */
public class EmployeeListDAO {

    private String empId;
    private String employeeId;
    private String empName;
    /**
     * attenDate, inTime and outTime are separate strings that are never combined or parsed here.
     */
    private String attenDate;
    private String inTime;
    private String outTime;
    /**
     * The mobile number, kept as text.
     */
    private String mobileNum;

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getAttenDate() {
        return attenDate;
    }

    public void setAttenDate(String attenDate) {
        this.attenDate = attenDate;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }
}
