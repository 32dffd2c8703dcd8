package com.daltalin.client.android.manager.aftersale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.daltalin.client.android.app.MApplication;
import com.valrirel.library.common.bean.AfterSale;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "brand data" page of AfterSaleServiceActivity: the brands of the user's after-sale records,
 * each opening its BrandDetailsActivity. (An AfterSale row keeps the brand name in reason and the
 * brand id in goodsImage.)
 */
public class BrandFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Map<String, String> brands = new LinkedHashMap<String, String>();
        for (AfterSale sale : MApplication.getInstance().getDbHelper().getAfterSaleDao().loadAll()) {
            if (sale.getReason() != null && !brands.containsKey(sale.getReason())) {
                brands.put(sale.getReason(), sale.getGoodsImage());
            }
        }
        final List<String> names = new ArrayList<String>(brands.keySet());
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BrandDetailsActivity.class);
                intent.putExtra("brandName", names.get(position));
                intent.putExtra("brandId", brands.get(names.get(position)));
                startActivity(intent);
            }
        });
        return list;
    }
}
