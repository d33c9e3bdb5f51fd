package liveon.does.com.bagbazzaradmin.dao;

/**
 * One order of the pending list: the same fields as OrderListDAO.
 */
public class OrderPendingListDAO extends OrderListDAO {
}
