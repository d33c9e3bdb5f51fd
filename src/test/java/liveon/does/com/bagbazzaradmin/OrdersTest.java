/*
 * Covers the order tile. The tests walk the pending and completed pages of the order list, the
 * date and search filters on each, the order detail with its summary, items and cancel reasons,
 * and the playing of an order's audio tracks. Pager pages are reached through page(), which lays
 * out the window until the wanted fragment has a view; the lists on them are then read through
 * rows(). The cancel test depends on its order of steps, since the second cancel reuses the
 * summary view of the first detail screen after another detail screen has opened.
 */
package liveon.does.com.bagbazzaradmin;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import host.AppHost;
import liveon.does.com.bagbazzaradmin.Activity.OrderDetailActivity;
import liveon.does.com.bagbazzaradmin.Activity.OrderListActivity;
import liveon.does.com.bagbazzaradmin.Fragment.OrderCompleteFragment;
import liveon.does.com.bagbazzaradmin.Fragment.OrderItemFragment;
import liveon.does.com.bagbazzaradmin.Fragment.OrderPendingFragment;
import liveon.does.com.bagbazzaradmin.Fragment.OrderSummaryFragment;

import static org.junit.Assert.assertEquals;

/**
 * Pending and completed orders by dates or search, and an order's summary, items and
 * cancellation.
 */
public class OrdersTest extends AppTest {

    /**
     * The view of the pager's fragment of that type, once the pager has made it.
     */
    static View page(AppCompatActivity activity, Class<? extends Fragment> type) {
        // The test polls until the pager holds a fragment of this type that has a view. Each poll
        // measures and lays out the window at 1080 by 1920, which gives the pager a layout pass in
        // which to add its pages.
        View decor = activity.getWindow().getDecorView();
        // A one-element array lets the lambda record the fragment it finds; with several matches
        // the last one wins.
        final Fragment[] found = new Fragment[1];
        AppHost.waitUntil(() -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return found[0].getView();
    }

    /**
     * Reads a row's status cell, which shows the order's stage.
     */
    private static String status(RecyclerView rows, int position) {
        return text(row(rows, position), R.id.statusTv);
    }

    @Test
    public void pendingAndCompletedOrdersByDatesAndSearch() {
        OrderListActivity orders = openTile(home(), 4, OrderListActivity.class);
        View pending = page(orders, OrderPendingFragment.class);
        // The pending page loads its opening range with two orders.
        RecyclerView pendingRows = rows(pending, R.id.recycler_view2, 2);
        assertEquals(2, pendingRows.getAdapter().getItemCount());
        assertEquals("1001", text(row(pendingRows, 0), R.id.order_id));
        assertEquals("Mohan Lal", text(row(pendingRows, 0), R.id.custNameTv));
        // Orders without a picture load none and show no spinner; a time in another form is
        // shown as received.
        assertEquals(View.GONE, row(pendingRows, 0).findViewById(R.id.imgProgress).getVisibility());
        assertEquals(day(0) + " 12:05 PM", text(row(pendingRows, 1), R.id.dateTv));
        // The completed page is read the same way, and it holds one order.
        RecyclerView completeRows = rows(page(orders, OrderCompleteFragment.class), R.id.recycler_view2, 1);
        assertEquals("Completed", status(completeRows, 0));
        assertEquals(View.GONE, row(completeRows, 0).findViewById(R.id.imgProgress).getVisibility());
        assertEquals(day(0) + " 4:45 PM", text(row(completeRows, 0), R.id.dateTv));

        pending.findViewById(R.id.fromDateIv).performClick();
        // A from date five days back widens the pending list to five orders, one for each stage,
        // in the order given by labels.
        pickDate(5);
        AppHost.waitUntil(() -> pendingRows.getAdapter().getItemCount() == 5);
        rows(pending, R.id.recycler_view2, 5);
        String[] labels = {"Pending", "Design", "Printing", "Packed", "Dispacth"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], status(pendingRows, i));
        }

        View complete = page(orders, OrderCompleteFragment.class);
        complete.findViewById(R.id.fromDateIv).performClick();
        pickDate(5);
        // The same date on the completed page adds a cancelled order, whose status is shown in
        // red.
        AppHost.waitUntil(() -> completeRows.getAdapter().getItemCount() == 2);
        rows(complete, R.id.recycler_view2, 2);
        assertEquals("Cancelled", status(completeRows, 1));
        assertEquals(Color.parseColor("#ff0000"), ((TextView) row(completeRows, 1).findViewById(R.id.statusTv)).getCurrentTextColor());
        // The cancelled order's row, reused for the completed one, shows its payment icon again.
        RecyclerView.ViewHolder cancelled = completeRows.findViewHolderForAdapterPosition(1);
        // Binding position 0 into the holder that showed position 1 reproduces row reuse without
        // any scrolling.
        completeRows.getAdapter().bindViewHolder(cancelled, 0);
        assertEquals(View.VISIBLE, cancelled.itemView.findViewById(R.id.paymentIv).getVisibility());

        EditText completeSearch = complete.findViewById(R.id.searchEt);
        completeSearch.setText("w-cut");
        // The completed page's search finds a single order, which keeps the usual date format.
        complete.findViewById(R.id.searchIv).performClick();
        AppHost.waitUntil(() -> completeRows.getAdapter().getItemCount() == 1);
        assertEquals(day(0) + " 4:45 PM", text(row(rows(complete, R.id.recycler_view2, 1), 0), R.id.dateTv));

        EditText search = pending.findViewById(R.id.searchEt);
        search.setText("s");
        pending.findViewById(R.id.searchIv).performClick();
        // A one-character query is refused with an error on the search field.
        assertEquals("Enter two character or number for search!", search.getError().toString());
        search.setText("sample");
        pending.findViewById(R.id.searchIv).performClick();
        // A longer query returns one order with no customer name or date, and each of those cells
        // shows a dash.
        AppHost.waitUntil(() -> pendingRows.getAdapter().getItemCount() == 1);
        rows(pending, R.id.recycler_view2, 1);
        assertEquals("1008", text(row(pendingRows, 0), R.id.order_id));
        assertEquals("-", text(row(pendingRows, 0), R.id.custNameTv));
        assertEquals("-", text(row(pendingRows, 0), R.id.dateTv));
        // An order without designs shows no design rows.
        row(pendingRows, 0).findViewById(R.id.order_card).performClick();
        View sampleItems = page(AppHost.next(orders, OrderDetailActivity.class), OrderItemFragment.class);
        assertEquals(0, ((ViewGroup) sampleItems.findViewById(R.id.imgDesignLayout)).getChildCount());

        // Clearing the search reloads the chosen date range.
        search.setText("");
        AppHost.waitUntil(() -> pendingRows.getAdapter().getItemCount() == 5);
    }

    @Test
    public void orderDetailSummaryItemsAndCancel() {
        OrderListActivity orders = openTile(home(), 4, OrderListActivity.class);
        RecyclerView pendingRows = rows(page(orders, OrderPendingFragment.class), R.id.recycler_view2, 2);
        row(pendingRows, 0).findViewById(R.id.order_card).performClick();
        OrderDetailActivity detail = AppHost.next(orders, OrderDetailActivity.class);
        // The detail header shows the order id after "Order #".
        assertEquals("Order #1001", text(detail.getWindow().getDecorView(), R.id.order_id));

        View summary = page(detail, OrderSummaryFragment.class);
        // The summary lists seven title and description rows, with the product first.
        RecyclerView summaryRows = rows(summary, R.id.recycler_view2, 7);
        assertEquals("Product", text(row(summaryRows, 0), R.id.titleTv));
        assertEquals("D-Cut Bag", text(row(summaryRows, 0), R.id.descriptionTv));

        View items = page(detail, OrderItemFragment.class);
        assertEquals("D-Cut Bag", text(items, R.id.productNameTv));
        // The items page shows the product, the two-colour print section, two design views and
        // three children in the audio layout.
        assertEquals(View.VISIBLE, items.findViewById(R.id.printTwoClrLayout).getVisibility());
        assertEquals(2, ((ViewGroup) items.findViewById(R.id.imgDesignLayout)).getChildCount());
        assertEquals(3, ((ViewGroup) items.findViewById(R.id.imgAudioLayout)).getChildCount());

        summary.findViewById(R.id.btn_sub).performClick();
        // Cancel opens a popup of three reasons; picking one cancels the order, toasts, and starts
        // the order list again.
        RecyclerView reasons = rows(latestDialog().getWindow().getDecorView(), R.id.stateRv, 3);
        ShadowToast.reset();
        row(reasons, 2).findViewById(R.id.classCv).performClick();
        assertEquals("Order cancelled", waitForToast());
        OrderListActivity again = AppHost.next(detail, OrderListActivity.class);
        RecyclerView completeRows = rows(page(again, OrderCompleteFragment.class), R.id.recycler_view2, 2);
        // The cancelled order now heads the completed page.
        assertEquals("1001", text(row(completeRows, 0), R.id.order_id));
        assertEquals("Cancelled", status(completeRows, 0));

        // With another order's detail opened since, a second cancel from this screen still
        // carries this order, which is already cancelled, and the other stays pending.
        RecyclerView pendingRows2 = rows(page(again, OrderPendingFragment.class), R.id.recycler_view2, 1);
        // This is the order still pending, whose detail is opened next.
        String other = text(row(pendingRows2, 0), R.id.order_id);
        row(pendingRows2, 0).findViewById(R.id.order_card).performClick();
        page(AppHost.next(again, OrderDetailActivity.class), OrderSummaryFragment.class);
        // summary still belongs to the first detail screen, so this cancel is sent for the order
        // that is already cancelled.
        summary.findViewById(R.id.btn_sub).performClick();
        reasons = rows(latestDialog().getWindow().getDecorView(), R.id.stateRv, 3);
        ShadowToast.reset();
        row(reasons, 0).findViewById(R.id.classCv).performClick();
        // The backend refuses, and a fresh order list still shows the other order as pending.
        assertEquals("Order is already completed or cancelled", waitForToast());
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView pendingRows3 = rows(page(list, OrderPendingFragment.class), R.id.recycler_view2, 1);
        assertEquals(other, text(row(pendingRows3, 0), R.id.order_id));
    }

    @Test
    public void orderAudioPlaysOneTrackAtATimeAndStopsWhenLeft() {
        List<MediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer as it is created, in order, so players.get(0) is the first
        // track started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        for (String track : new String[]{"/audio/1001.mp3", "/audio/1001-2.mp3"}) {
            // Registers each track with a 60000 ms duration and no preparation delay, so the
            // shadow players can be prepared and started.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://shop.example" + track), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        OrderListActivity orders = openTile(home(), 4, OrderListActivity.class);
        row(rows(page(orders, OrderPendingFragment.class), R.id.recycler_view2, 2), 0).findViewById(R.id.order_card).performClick();
        // Builds the detail screen from the intent that the list started, and keeps its controller
        // so the test can destroy it later.
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class, AppHost.startedScreen(orders)).setup();
        ViewGroup audio = page(detail.get(), OrderItemFragment.class).findViewById(R.id.imgAudioLayout);
        // Children 1 and 2 of the audio layout hold the two tracks' play buttons.
        Button first = audio.getChildAt(1).findViewById(R.id.playButton);
        Button second = audio.getChildAt(2).findViewById(R.id.playButton);

        first.performClick();
        AppHost.waitUntil(() -> Shadows.shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED);
        // Starting the second track ends the first player and sets its button back to Play.
        second.performClick();
        AppHost.waitUntil(() -> Shadows.shadowOf(players.get(1)).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals("Play", first.getText().toString());
        assertEquals("Pause", second.getText().toString());
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(players.get(0)).getState());

        // Destroying the screen ends the player that is still playing.
        detail.destroy();
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(players.get(1)).getState());
    }
}
