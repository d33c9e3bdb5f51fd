/*
 * Holds one row of the employee list as six strings, each with a getter and a setter and no
 * checks.
 */
package liveon.does.com.bagbazzaradmin.dao;

/**
 * One employee of the employee list. empId is the login id the employee screens are opened with, employeeId the user name shown.
 */
public class DealerListDAO {

    private String empId;
    private String employeeId;
    /**
     * empName, empNumber and empAddress are display text for the row.
     */
    private String empName;
    private String empNumber;
    private String empAddress;
    /**
     * The check-in value is kept as text exactly as it is set.
     */
    private String checkIn;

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

    public String getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public String getEmpAddress() {
        return empAddress;
    }

    public void setEmpAddress(String empAddress) {
        this.empAddress = empAddress;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }
}
