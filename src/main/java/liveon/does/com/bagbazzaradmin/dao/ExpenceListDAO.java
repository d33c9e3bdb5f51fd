/*
 * Holds one expense of an employee as five strings, each with a getter and a setter and no checks.
 */
package liveon.does.com.bagbazzaradmin.dao;

/**
 * One expense of an employee. image is the receipt file name, or "" or "null" for none.
 */
public class ExpenceListDAO {

    /**
     * head is the expense's label text, used as it stands.
     */
    private String head;
    /**
     * The amount stays a string; nothing here parses it or adds amounts together.
     */
    private String amount;
    /**
     * The date is kept as text exactly as it is set.
     */
    private String date;
    private String description;
    private String image;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
