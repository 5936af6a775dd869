/*
 * Shows a list of FAQ entries read from a bundled asset. When the view is created, the fragment
 * loads the "faqs" asset as text, parses it with Gson into FAQBean, and keeps the resulting list
 * in faqs. FaqAdapter then serves that shared list to the ListView, one question and answer per
 * row, so faqs must be filled before the adapter is attached.
 */
package com.dorrolia.client.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorrolia.client.bean.FAQBean;
import com.dorrolia.client.bean.Faq;
import com.dorrolia.client.main.fragment.FragmentBase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class FAQActivity extends ActivityBase {

	public static void show(Context context) {
		Intent itt = new Intent(context, FAQActivity.class);
		context.startActivity(itt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDefault();
		if (savedInstanceState == null) {
			setSingleFragment(new PlaceholderFragment());
		}
	}

	public static class PlaceholderFragment extends FragmentBase {
		private ListView lv_faqs;
		private List<Faq> faqs;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_faq, container, false);
			initDefaultNavbar();
			lv_faqs = (ListView) rootView.findViewById(R.id.lv_faqs);
			initData();

			FaqAdapter adapter = new FaqAdapter(getActivity());
			lv_faqs.setAdapter(adapter);
			setTitle("FAQ");

			return rootView;
		}

		/**
		 * Reads and closes the stream before parsing; an IOException only prints a stack trace and
		 * leaves faqs unchanged.
		 */
		private void initData() {
			AssetManager assets = getActivity().getAssets();
			try {
				InputStream inputStream;

				inputStream = assets.open("faqs");
				String json = getStringByStream(inputStream);
				inputStream.close();
				Gson gson = new Gson();
				FAQBean faqBean = gson.fromJson(json, FAQBean.class);
				faqs = faqBean.getFaqs();
			} catch (IOException e) {

				e.printStackTrace();
			}

		}

		/**
		 * readLine drops line terminators, so lines are joined with nothing between them: a file
		 * with the two lines {"a": and 1} becomes {"a":1}. Any read error returns null instead of
		 * throwing.
		 */
		private String getStringByStream(InputStream inputStream) {
			String strReturn = null;
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
				StringBuffer buffer = new StringBuffer();
				String line = null;
				while ((line = in.readLine()) != null) {
					buffer.append(line);
				}
				strReturn = buffer.toString();
			} catch (Exception e) {
			}

			return strReturn;
		}

		class FaqAdapter extends BaseAdapter {
			private LayoutInflater mInflater;
			/**
			 * Holds only the row currently being bound; it is overwritten on every getView call.
			 */
			private Faq faq;

			FaqAdapter(Context mContext) {
				mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			}

			@Override
			public int getCount() {

				return faqs.size();
			}

			@Override
			public Object getItem(int position) {

				return faqs.get(position);
			}

			@Override
			public long getItemId(int position) {

				// The position doubles as the item id, so ids stay stable only while the list is
				// not reordered.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Holder holder;
				// Rows are recycled: a new row is inflated and its views are looked up once, and
				// the Holder stored in the tag saves the findViewById calls on later reuse.
				if (convertView == null) {
					holder = new Holder();
					convertView = mInflater.inflate(R.layout.fragment_faq_item, parent, false);
					holder.tv_faq_title = (TextView) convertView.findViewById(R.id.tv_faq_title);
					holder.tv_faq_content = (TextView) convertView.findViewById(R.id.tv_faq_content);
					convertView.setTag(holder);
				} else {
					holder = (Holder) convertView.getTag();
				}
				faq = faqs.get(position);
				holder.tv_faq_title.setText(faq.getQuestion());
				holder.tv_faq_content.setText(faq.getAnswer());

				return convertView;
			}

			class Holder {
				public TextView tv_faq_title;
				public TextView tv_faq_content;
			}
		}

	}

}
