/*
 * Carries one breakdown expense entry as strings: id, amount, date, description, workstation and
 * head name, each with a plain getter and setter.
 */
package liveon.does.com.bagbazzaradmin.dao;

public class BreakdownListDAO {
    /**
     * The fields have no access modifier, so other classes in this package can read and write them
     * without the accessors.
     */
    String breakdownId;
    /**
     * Held as a String, so any sum or comparison needs parsing first.
     */
    String amount;
    String expDate;
    String expDes;
    String workstation;
    String headname;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBreakdownId() {
        return breakdownId;
    }

    public void setBreakdownId(String breakdownId) {
        this.breakdownId = breakdownId;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getExpDes() {
        return expDes;
    }

    public void setExpDes(String expDes) {
        this.expDes = expDes;
    }

    public String getWorkstation() {
        return workstation;
    }

    public void setWorkstation(String workstation) {
        this.workstation = workstation;
    }

    public String getHeadname() {
        return headname;
    }

    public void setHeadname(String headname) {
        this.headname = headname;
    }
}
