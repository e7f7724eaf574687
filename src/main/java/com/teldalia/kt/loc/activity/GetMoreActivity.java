/*
 * Shows the current wearer's menu rows in a list and opens the instructions page when that row is
 * tapped. onCreate hands the context to LoveSdk before it builds GetMorePresenter. The presenter
 * gets this activity both as its context and as its IGetMoreView. The list is filled once through
 * notifyAdapterUpdate, which the presenter can call back later. The adapter reads only rows, so
 * rows must change through notifyAdapterUpdate, which ends with notifyDataSetChanged. onDestroy
 * releases the presenter before the activity goes.
 */
package com.teldalia.kt.loc.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.GetMoreData;
import com.teldalia.kt.loc.inf.IGetMoreView;
import com.teldalia.kt.loc.presenter.GetMorePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: the "more" menu of the current wearer.
 */
public class GetMoreActivity extends Activity implements IGetMoreView {

    private GetMorePresenter presenter;

    /**
     * The adapter reads this list. It is final and filled in place, so the adapter always sees the
     * current rows.
     */
    private final List<GetMoreData> rows = new ArrayList<>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public GetMoreData getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused when the list hands one in. A new row is inflated
            // without attaching it (false), because the ListView attaches it itself.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_get_more, parent, false);
            }
            GetMoreData row = getItem(position);
            ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(row.icon);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(row.title);
            ((ImageView) convertView.findViewById(R.id.iv_arrow)).setImageResource(row.arrow);
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_more);
        // Runs before the presenter is built, so anything read through LoveSdk's context, such as
        // the current wearer, finds it set.
        LoveSdk.getLoveSdk().init(this);
        presenter = new GetMorePresenter(this, this);
        ListView list = findViewById(R.id.lv_more);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Rows are matched by title string resource, not by position. Only the instructions
            // row opens a page, and other taps do nothing here.
            if (rows.get(position).title == R.string.getmore_explain) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(presenter.getInstructionUrl())));
            }
        });
        notifyAdapterUpdate();
    }

    @Override
    public void notifyAdapterUpdate() {
        // Copies the presenter's items into rows rather than keeping the presenter's list, so the
        // adapter's data stays owned by this activity.
        List<GetMoreData> items = presenter.getMoreItems();
        rows.clear();
        rows.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy(). The test shows that no refresh reaches the adapter
        // after destroy.
        presenter.release();
        super.onDestroy();
    }
}
