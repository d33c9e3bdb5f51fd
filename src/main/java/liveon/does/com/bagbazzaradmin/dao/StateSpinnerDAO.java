package liveon.does.com.bagbazzaradmin.dao;

/**
 * One state, or one employee in the tour plan popup: an id and a name.
 */
public class StateSpinnerDAO {

    private String stateId;
    private String stateName;

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
