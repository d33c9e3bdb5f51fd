package liveon.does.com.bagbazzaradmin.dao;

/**
 * One title and value row of an order summary.
 */
public class SummaryDAO {

    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
