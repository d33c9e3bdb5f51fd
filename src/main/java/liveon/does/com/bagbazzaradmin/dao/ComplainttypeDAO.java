/*
 * Pairs a complaint type's id with its name. Both fields start null and are filled by the setters,
 * which do no checks.
 */
package liveon.does.com.bagbazzaradmin.dao;

public class ComplainttypeDAO {

    String comtypeid;
    String comtypename;

    public void setComtypeid(String comtypeid) {
        this.comtypeid = comtypeid;
    }

    public void setComtypename(String comtypename) {
        this.comtypename = comtypename;
    }

    public String getComtypeid() {
        return comtypeid;
    }

    public String getComtypename() {
        return comtypename;
    }
}
