package liveon.does.com.bagbazzaradmin.dao;

/**
 * One city of the chosen state: an id and a name.
 */
public class CitySpinnerDAO {

    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
