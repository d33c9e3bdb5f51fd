package liveon.does.com.bagbazzaradmin.dao;

/**
 * One employee not checked in today. empId is the user name shown, employeeId the login id the location screen is opened with.
 */
public class NotCheckinDAO {

    private String empId;
    private String employeeId;
    private String empName;
    private String mobile;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
