/*
 * Holds one retailer visit record as strings: retailer name, image value, date, rverifyid and
 * visitFor, each with a plain getter and setter.
 */
package liveon.does.com.bagbazzaradmin.dao;

public class VRetailerDAO {

    String retailerName;
    /**
     * Stored as a plain string; this class does not load or check any image.
     */
    String image;
    String date;
    String rverifyid;
    String visitFor;

    public String getRverifyid() {
        return rverifyid;
    }

    public void setRverifyid(String rverifyid) {
        this.rverifyid = rverifyid;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVisitFor() {
        return visitFor;
    }

    public void setVisitFor(String visitFor) {
        this.visitFor = visitFor;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
