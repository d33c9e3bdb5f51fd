/*
 * Holds one leave application as plain strings: the name, subject, description, from and to dates,
 * status, leave id, leave-type id, day count and rejection reason. The getters and setters read
 * and write the fields directly, with no checks or conversion.
 */
package liveon.does.com.bagbazzaradmin.dao;

public class ApplyLeaveDAO {

    private String l_status;
    private String stu_name;
    private String l_subject;
    private String l_disc;
    private String l_date;

    private String l_date_to;
    private String leave_type_id;
    /**
     * The constructor does not set this field, so it stays null unless setTeacher_id is called.
     */
    private String teacher_id;
    private String leave_id;

    /**
     * Kept as a string as given; nothing here checks it against the from and to dates.
     */
    private String days;

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    /**
     * The accessors above use this field before its declaration, which Java permits; the field is
     * filled from the constructor's last argument.
     */
    private String reject_reason;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * Argument order is name, subject, description, from date, to date, status, leave id, leave
     * type id, days, reject reason. Every argument is a String, so two swapped arguments still
     * compile.
     */
    public ApplyLeaveDAO(String stu_name, String l_subject, String l_disc, String l_date, String l_date_to,String l_status,String leave_id,String leave_type_id,String days,String reject_reason) {
        this.stu_name = stu_name;
        this.l_subject = l_subject;
        this.l_disc = l_disc;
        this.l_date = l_date;
        this.l_status = l_status;
        this.leave_id = leave_id;
        this.l_date_to = l_date_to;
        this.leave_type_id =leave_type_id;
        this.days =days;
        this.reject_reason =reject_reason;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public String getL_subject() {
        return l_subject;
    }

    public void setL_subject(String l_subject) {
        this.l_subject = l_subject;
    }

    public String getL_disc() {
        return l_disc;
    }

    public void setL_disc(String l_disc) {
        this.l_disc = l_disc;
    }

    public String getL_date() {
        return l_date;
    }

    public void setL_date(String l_date) {
        this.l_date = l_date;
    }

    public String getL_status() {
        return l_status;
    }

    public void setL_status(String l_status) {
        this.l_status = l_status;
    }

    public String getLeave_id() {
        return leave_id;
    }

    public void setLeave_id(String leave_id) {
        this.leave_id = leave_id;
    }

    public String getL_date_to() {
        return l_date_to;
    }

    public void setL_date_to(String l_date_to) {
        this.l_date_to = l_date_to;
    }

    public String getLeave_type_id() {
        return leave_type_id;
    }

    public void setLeave_type_id(String leave_type_id) {
        this.leave_type_id = leave_type_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }


}
