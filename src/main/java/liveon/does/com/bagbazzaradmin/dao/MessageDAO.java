/*
 * Describes one notification entry: title, date, time and type as strings, plus an int picture
 * value, each read and written through a plain accessor.
 */
package liveon.does.com.bagbazzaradmin.dao;

public class MessageDAO {
    private String title;
    private  String date;
    private  String time;
    private String Notification_type;
    /**
     * Being an int, this defaults to 0 until setNotification_pic is called, while the String
     * fields default to null.
     */
    private int notification_pic;

    public String getDate() {
        return date;
    }

    /**
     * The parameter is named Date, but it is stored in the field date.
     */
    public void setDate(String Date) {
        this.date = Date;
    }

    public int getNotification_pic() {
        return notification_pic;
    }

    public void setNotification_pic(int notification_pic) {
        this.notification_pic = notification_pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotification_type() {
        return Notification_type;
    }

    public void setNotification_type(String notification_type) {
        this.Notification_type = notification_type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
