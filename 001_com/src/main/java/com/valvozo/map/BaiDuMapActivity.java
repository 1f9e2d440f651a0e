package com.valvozo.map;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.binding.SearchListBinding;
import com.valvozo.qqa.installer.binding.ViewItemMapSearchBinding;
import com.valvozo.qqa.installer.service.RemoteCallService;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点：列出当前位置附近和搜索到的地点，选中的地点回调给插件（data 中的 plugin/callback，id 为回调id）
 */
public class BaiDuMapActivity extends AppCompatActivity {
    private static final int BR_NAME = 33;
    private static final int BR_TEXT = 41;

    private SearchListBinding binding;
    private Geocoder geocoder;
    private String city;
    private final List<Address> places = new ArrayList<>();
    private final RecyclerView.Adapter<PlaceHolder> adapter = new RecyclerView.Adapter<PlaceHolder>() {
        @Override
        public PlaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewItemMapSearchBinding item = DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_item_map_search, parent, false);
            return new PlaceHolder(item);
        }

        @Override
        public void onBindViewHolder(PlaceHolder holder, int position) {
            final Address place = places.get(position);
            holder.item.setVariable(BR_NAME, placeName(place));
            holder.item.setVariable(BR_TEXT, addressLine(place));
            holder.item.executePendingBindings();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(place);
                }
            });
        }

        @Override
        public int getItemCount() {
            return places.size();
        }
    };

    static class PlaceHolder extends RecyclerView.ViewHolder {
        final ViewItemMapSearchBinding item;

        PlaceHolder(ViewItemMapSearchBinding item) {
            super(item.getRoot());
            this.item = item;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_map_search);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.map_choose_place);
        geocoder = new Geocoder(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        MapLocationHelper.getInstance().addCallback(location -> {
            if (isFinishing()) {
                return;
            }
            city = location.getCity();
            try {
                show(geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 10));
            } catch (Exception e) {
                Log.w("BaiDuMapActivity", "nearby: " + e);
            }
        });
        MapLocationHelper.getInstance().requestLocation();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void search(String keyword) {
        if (keyword.isEmpty()) {
            return;
        }
        String query = city == null || keyword.contains(city) ? keyword : city + keyword;
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                geocoder.getFromLocationName(query, 10, found -> runOnUiThread(() -> show(found)));
            } else {
                show(geocoder.getFromLocationName(query, 10));
            }
        } catch (Exception e) {
            Log.w("BaiDuMapActivity", "search: " + e);
        }
    }

    private void show(List<Address> found) {
        places.clear();
        if (found != null) {
            places.addAll(found);
        }
        adapter.notifyDataSetChanged();
    }

    private static String placeName(Address place) {
        return place.getFeatureName() != null ? place.getFeatureName() : addressLine(place);
    }

    private static String addressLine(Address place) {
        return place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : null;
    }

    private void choose(Address place) {
        JSONObject param = new JSONObject();
        param.put("name", placeName(place));
        param.put("address", addressLine(place));
        param.put("longitude", place.getLongitude());
        param.put("latitude", place.getLatitude());
        param.put("province", place.getAdminArea());
        param.put("city", place.getLocality());
        param.put("district", place.getSubLocality());
        String data = getIntent().getStringExtra("data");
        JSONObject request = TextUtils.isEmpty(data) ? new JSONObject() : JSON.parseObject(data);
        Intent reply = new Intent(RemoteCallService.SERVICE_ACTION);
        reply.setPackage(getPackageName());
        reply.putExtra("id", getIntent().getStringExtra("id"));
        reply.putExtra("action", request.get("plugin") != null ? request.getString("plugin") : "h5CallBack");
        reply.putExtra("method", request.getString("callback"));
        reply.putExtra("data", param.toJSONString());
        sendBroadcast(reply);
        setResult(RESULT_OK, new Intent().putExtra("data", param.toJSONString()));
        finish();
    }
}
