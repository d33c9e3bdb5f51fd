/*
 * Holds one comment entry as strings: text, date, status, title name, type name and image value.
 * Each field is filled through its own setter and read through its getter, with no checks.
 */
package liveon.does.com.bagbazzaradmin.dao;

public class CommentDAO {

    String cmt;
    String cmt_date;
    /**
     * Any string is accepted; no fixed set of status values is enforced here.
     */
    String cmt_status;
    String title_name;
    String cmttypename;
    /**
     * Stored as a plain string; this class does not load or check any image.
     */
    String cmtimg;

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public void setCmt_status(String cmt_status) {
        this.cmt_status = cmt_status;
    }

    public void setCmt_date(String cmt_date) {
        this.cmt_date = cmt_date;
    }

    public void setCmt(String cmt) {
        this.cmt = cmt;
    }

    public void setCmtimg(String cmtimg) {
        this.cmtimg = cmtimg;
    }

    public void setCmttypename(String cmttypename) {
        this.cmttypename = cmttypename;
    }

    public String getCmtimg() {
        return cmtimg;
    }

    public String getCmttypename() {
        return cmttypename;
    }

    public String getTitle_name() {
        return title_name;
    }

    public String getCmt_status() {
        return cmt_status;
    }

    public String getCmt_date() {
        return cmt_date;
    }

    public String getCmt() {
        return cmt;
    }


}
