/*
 * Shows one order item from a JSON string in the hosting activity's intent extra "order_array". It
 * fills text fields and colour swatches, loads pictures with Glide, and adds rows to two
 * containers: one row per audio or image entry in "images", and one per comma-separated design
 * path. All audio rows share one MediaPlayer, paired with the button whose track it holds.
 * Starting any row frees the previous track, and onDestroy frees whatever is left. Tapping an
 * image or design picture opens a dialog showing that view's current drawable.
 */
package liveon.does.com.bagbazzaradmin.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import liveon.does.com.bagbazzaradmin.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderItemFragment extends Fragment {
    private TextView productNameTv, designTv,bgColorNmTv,printColorNmTv ,printDesignTv, desDesTv;
    private CircleImageView bagColorTv, printColorTv,printColorTwoTv;
    private ImageView productIv;
    private LinearLayout printTwoClrLayout;
    private Bundle bundle;
    /**
     * Null whenever no track is playing or loading. The Play branch sets it, and releasePlayer or
     * the Pause branch clears it.
     */
    MediaPlayer mPlayer;
    // The audio row whose track mPlayer holds.
    private Button mPlayerBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees a track that is still playing or loading, so it does not keep playing once the
        // fragment is gone.
        releasePlayer();
    }

    /**
     * Stops and frees the track that is playing or loading, if any, and puts its row's label
     * back to "Play".
     */
    private void releasePlayer() {
        // mPlayerBtn is assigned just before mPlayer is created, so a non-null mPlayer means
        // mPlayerBtn is set too.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mPlayerBtn.setText("Play");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_item, container, false);

        productNameTv = (TextView) view.findViewById(R.id.productNameTv);
        designTv = (TextView) view.findViewById(R.id.designTv);
        bagColorTv = (CircleImageView) view.findViewById(R.id.bagColorTv);
        printColorTv = (CircleImageView) view.findViewById(R.id.printColorTv);
        printDesignTv = (TextView) view.findViewById(R.id.printDesignTv);
        desDesTv = (TextView) view.findViewById(R.id.desDesTv);
        bgColorNmTv = (TextView) view.findViewById(R.id.bgColorNmTv);
        printColorNmTv = (TextView) view.findViewById(R.id.printColorNmTv);
        printColorTwoTv = (CircleImageView) view.findViewById(R.id.printColorTwoTv);
        productIv = (ImageView) view.findViewById(R.id.productIv);
        printTwoClrLayout = (LinearLayout)view.findViewById(R.id.printTwoClrLayout);


        // The data comes from the activity's intent extras, not from fragment arguments. With no
        // extras, the view is returned showing only its layout defaults.
        bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            System.out.println("NEXT_ARRAY " + bundle.getString("order_array"));
            try {
                JSONObject object = new JSONObject(bundle.getString("order_array"));
                // getJSONArray throws JSONException when "images" is missing, and then nothing
                // below is filled.
                JSONArray jsonArray = object.getJSONArray("images");

                System.out.println("FRAG_IMAGE "+object.toString());
                // getString on a JSON null returns the text "null". So both that text and an empty
                // string mean there is no product picture, and productIv keeps its layout default.
                if(!object.getString("mediapath").trim().equals("null") && !object.getString("mediapath").trim().equals("")){
                    Glide.with(getActivity())
                            .load("http://shop.example/"+object.getString("mediapath").trim())
                            .into(productIv);
                }

                productNameTv.setText(object.getString("productname"));
                designTv.setText(object.getString("designname"));
                if (!object.getString("bagcolorcode").equals("null") && !object.getString("bagcolorcode").equals("")) {
                    // Color.parseColor needs a form such as "#1A2B3C". The swatch is tinted only
                    // when a code is present.
                    bagColorTv.setColorFilter(Color.parseColor(object.getString("bagcolorcode")));
                }

                // A code longer than 7 chars holds two colours: first and last 7 chars
                String printColorCode = object.getString("printcolorcode");
                if (!printColorCode.equals("null") && !printColorCode.equals("")) {
                    // Example: "#FF0000#00FF00" has 14 chars, so first is "#FF0000" (chars 0 to 6)
                    // and second is "#00FF00" (chars 7 to 13). For lengths 8 to 13 the two slices
                    // overlap. Because this branch needs length above 7, the min and max clamps
                    // never change the result.
                    if(printColorCode.length()>7){
                        printTwoClrLayout.setVisibility(View.VISIBLE);

                        String first = printColorCode.substring(0, Math.min(printColorCode.length(), 7));
                        String second = printColorCode.substring(Math.max(0, printColorCode.length()-7));
                        printColorTv.setColorFilter(Color.parseColor(first));
                        printColorTwoTv.setColorFilter(Color.parseColor(second));
                    }else{
                        // Codes of 7 chars or fewer fill only the first swatch, and
                        // printTwoClrLayout keeps its layout visibility.
                        printColorTv.setColorFilter(Color.parseColor(printColorCode));
                    }

                }
                printDesignTv.setText(object.getString("printdesign"));

                bgColorNmTv.setText(object.getString("bagcolorname"));
                printColorNmTv.setText(object.getString("printcolorname"));

                desDesTv.setText(object.getString("designdesc"));

                System.out.println("MYDESIGH "+object.getString("designpath"));
                System.out.println("MYDESIGH_LENG "+object.getString("designname").length());

                String designPathString = object.getString("designpath");
                String designNameString = object.getString("designname");

                // Paths and names are paired by index; one row is built per path, and a path with
                // no matching name gets no caption (see the designName check below). An empty or
                // "null" path gives no rows.
                String[] designPath = designPathString.trim().equals("") || designPathString.equals("null") ? new String[0] : designPathString.split(",");
                // String.split drops trailing empty pieces, so "A,B," gives two names. Example:
                // paths "p1,p2,p3" with names "A,B" give three design rows, and the third has no
                // caption.
                String[] designName = designNameString.split(",");


                // Rows are appended to imgAudioLayout in array order. Each entry must have
                // "mediatypename", and only the trimmed, case-sensitive values "Audio" and "Image"
                // add a row.
                for (int i = 0; i < jsonArray.length(); i++) {
                    if(jsonArray.getJSONObject(i).getString("mediatypename").trim().equals("Audio")){
                        JSONObject objects = jsonArray.getJSONObject(i);
                        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.imgAudioLayout);
                        // Inflating with a null parent drops the root's XML layout params. That is
                        // why width and height are set explicitly before the row is added.
                        LinearLayout audView = (LinearLayout) getLayoutInflater().inflate(R.layout.more_only_audio, null);
                        audView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        Button button = (Button) audView.findViewById(R.id.playButton);
                        // Each listener keeps its own button and media path, and the shared player
                        // tells the rows apart by that button.
                        button.setOnClickListener(getOnClickPlayButton(button, objects.getString("mediapath")));
                        linearLayout.addView(audView);
                    }else if(jsonArray.getJSONObject(i).getString("mediatypename").trim().equals("Image")){
                        JSONObject objects = jsonArray.getJSONObject(i);
                        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.imgAudioLayout);
                        LinearLayout imgView = (LinearLayout) getLayoutInflater().inflate(R.layout.more_audio_img, null);
                        imgView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        ImageView imageView = (ImageView) imgView.findViewById(R.id.myImageView);
                        // Same empty or "null" check as the product picture. Without a path, the
                        // row is still added and still opens the dialog, showing whatever drawable
                        // the view holds.
                        if(!objects.getString("mediapath").trim().equals("") && !objects.getString("mediapath").trim().equals("null")){
                            Glide.with(getActivity())
                                    .load("http://shop.example/"+objects.getString("mediapath").trim())
                                    .into(imageView);
                        }
                        imageView.setOnClickListener(getOnClickImage(imageView));
                        linearLayout.addView(imgView);
                    }
                }

                // One row per design path, appended to imgDesignLayout. Each path piece is used as
                // split, without trimming.
                for(int i=0; i<designPath.length; i++) {
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.imgDesignLayout);
                    LinearLayout imgView = (LinearLayout) getLayoutInflater().inflate(R.layout.more_design_row, null);
                    imgView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    ImageView imageView = (ImageView) imgView.findViewById(R.id.designIv);
                    TextView textView = (TextView) imgView.findViewById(R.id.designNameTv);

                    // Only indexes covered by designName get a caption. The rest keep the layout's
                    // default text.
                    if(designName.length>i){
                        textView.setText(designName[i]);
                    }

                    Glide.with(getActivity())
                            .load("http://shop.example/"+designPath[i])
                            .into(imageView);

                    imageView.setOnClickListener(getOnClickImage(imageView));

                    linearLayout.addView(imgView);
                }
            } catch (JSONException e) {
                // A failure part way through keeps the views and rows already filled. Everything
                // after it stays at layout defaults, and the view is still returned.
                e.printStackTrace();
            }
        }

        return view;
    }

    /**
     * The button label drives the state: "Play" (any case) starts the track and "Pause" stops it.
     * Any other label does nothing. The media path goes straight after the host with no slash
     * added, unlike the image URLs.
     */
    View.OnClickListener getOnClickPlayButton(final Button playBtn, final String audioMsg)
    {
        return new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (playBtn.getText().toString().equalsIgnoreCase("Play"))
                {
                    // mPlayer is one field shared by every audio row, so the track of another row
                    // is stopped first and its label put back to "Play".
                    releasePlayer();
                    // The label switches before loading starts, so a second tap while the track
                    // loads takes the Pause branch and stops it.
                    playBtn.setText("Pause");
                    // Recorded so releasePlayer, called from another row or from a callback, can
                    // put this row's label back.
                    mPlayerBtn = playBtn;
                    mPlayer = new MediaPlayer();
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        // setDataSource can throw each of the exceptions caught below. Every one
                        // of those catches frees the new player through releasePlayer, which also
                        // restores this button's label.
                        mPlayer.setDataSource("http://shop.example" + audioMsg);
                        // The track loads off the main thread and starts once it is ready; a track
                        // that cannot be loaded is freed and its label put back to "Play".
                        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                // This runs once prepareAsync finishes, and only if the player was
                                // not freed in the meantime.
                                mediaPlayer.start();
                                Toast.makeText(getContext(), "Playing...", Toast.LENGTH_SHORT).show();
                            }
                        });
                        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                                releasePlayer();
                                // Returning true marks the error as handled, so MediaPlayer does
                                // not also call the completion listener for this player.
                                return true;
                            }
                        });
                        // A finished track puts the label back to "Play" and frees its player, so
                        // the next tap builds a fresh one.
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                playBtn.setText("Play");
                                releasePlayer();
                                Toast.makeText(getContext(), "End", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // prepareAsync returns at once. The listeners are registered before it, so
                        // no callback can be missed.
                        mPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                        releasePlayer();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        releasePlayer();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        releasePlayer();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        releasePlayer();
                    }

                }
                else if (playBtn.getText().toString().equalsIgnoreCase("Pause"))
                {
                    try {
                        // The label goes back to "Play" before anything that could throw, so the
                        // row is never left showing "Pause" with no player.
                        playBtn.setText("Play");
                        // This branch frees the player itself and leaves mPlayerBtn pointing at
                        // this button. Once mPlayer is null, releasePlayer does nothing to it.
                        if (mPlayer != null) {

                            // After release this instance cannot be reused, which is why every
                            // Play creates a new MediaPlayer. reset, unlike stop, is allowed while
                            // the track is still loading.
                            mPlayer.reset();
                            mPlayer.release();
                            mPlayer = null;
                            Toast.makeText(getContext(), "Stop", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }
            }
        };

    }

    /**
     * The drawable is read when the picture is tapped, not when the listener is made, so a picture
     * that Glide finished loading later still shows in the dialog.
     */
    View.OnClickListener getOnClickImage(final ImageView imageView)
    {
        return new View.OnClickListener()
        {
            public void onClick(View v)
            {

                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);
                // v is the tapped ImageView, and its findViewById can match only itself. The
                // dialog layout is therefore inflated on its own and then handed to the builder.
                View layout = inflater.inflate(R.layout.custom_fullimage_dialog,(ViewGroup) v.findViewById(R.id.layout_root));

                ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
                // The dialog shares the tapped view's drawable and does not load anything again.
                image.setImageDrawable(imageView.getDrawable());
                alert.setView(layout);
                // "Ok" only dismisses the dialog.
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.create();
                alert.show();
            }
        };
    }
}
