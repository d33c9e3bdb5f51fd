/*
 * Describes one expense entry as strings: id, amount, date, narration, head name, reading and two
 * image values, all with direct accessors.
 */
package liveon.does.com.bagbazzaradmin.dao;

public class VhicalExpListDAO {

    String expenseId;
    /**
     * Amount and reading are strings, so any arithmetic on them needs parsing first.
     */
    String amount;
    String  expdate;
    String  narration;
    String expheadname;
    String  reading;
    /**
     * miloImage and recieptImage are separate fields, so setting one leaves the other unchanged.
     */
    String miloImage;
    String recieptImage;

    public String getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(String expenseId) {
        this.expenseId = expenseId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExpdate() {
        return expdate;
    }

    public void setExpdate(String expdate) {
        this.expdate = expdate;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public String getExpheadname() {
        return expheadname;
    }

    public void setExpheadname(String expheadname) {
        this.expheadname = expheadname;
    }

    public String getReading() {
        return reading;
    }

    public void setReading(String reading) {
        this.reading = reading;
    }

    public String getMiloImage() {
        return miloImage;
    }

    public void setMiloImage(String miloImage) {
        this.miloImage = miloImage;
    }

    public String getRecieptImage() {
        return recieptImage;
    }

    public void setRecieptImage(String recieptImage) {
        this.recieptImage = recieptImage;
    }
}
