/*
 * Lets the user narrow a list of leads by region, car brand/series/model, car age range, price
 * range and lead type, and keeps a shared ThreadRequestModel in step with those choices. initData
 * reads the model from the arguments, copies its fields into view tags and ranges, attaches change
 * listeners, then writes the views back into the model and reports it once. After that each text,
 * range or type change runs notifyChanged. notifyChanged rebuilds the model through collectFilters
 * and passes it to the host activity when that activity implements FilterChangeListener.
 */
package cn.cymevik.kc.ui.thread;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CompoundButton;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;
import cn.cymevik.kc.R;
import cn.cymevik.kc.model.address.AddressResults;
import cn.cymevik.kc.model.carpicker.CarBrandResults;
import cn.cymevik.kc.model.carpicker.CarModelResults;
import cn.cymevik.kc.model.carpicker.CarSeriesResults;
import cn.cymevik.kc.model.thread.ThreadRequestModel;
import cn.cymevik.kc.widget.SeekBarView;
import cn.cymevik.kc.widget.SelectView;
import cn.cymevik.kc.widget.ViewButtonsCheckable;

import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

public class ThreadFilterFrg extends XLazyFragment {

	@BindView(R.id.city)
	SelectView city;
	@BindView(R.id.brandInfo)
	SelectView brandInfo;
	@BindView(R.id.carYears)
	SeekBarView carYears;
	@BindView(R.id.carPrice)
	SeekBarView carPrice;
	@BindView(R.id.threadTypeView)
	ViewButtonsCheckable threadTypeView;

	/**
	 * Set in onAttach only when the host activity implements the interface, and null otherwise, so
	 * every call site checks it.
	 */
	FilterChangeListener listener;
	/**
	 * One instance taken from the arguments; collectFilters overwrites its fields in place, and
	 * the same object goes to the listener each time, so a receiver holding it sees later edits.
	 */
	ThreadRequestModel requestModel;
	/**
	 * While false, notifyChanged does nothing; reset turns it off so its several view resets end
	 * in one notification instead of one each.
	 */
	boolean notifyEnabled = true;

	@Override
	public void initData(Bundle savedInstanceState) {

		// Registered before the species bits are applied further down, unlike the text and range
		// listeners, which are attached only after restoring.
		threadTypeView.setOnCheckedChangeListener(new ViewButtonsCheckable.CheckStateListener() {
			@Override
			public void onStatesChanged(boolean H24Check, boolean HighQualityCheck, boolean LowPriceCheck) {
				notifyChanged();
			}
		});

		// The caller must put a ThreadRequestModel under Intent.EXTRA_INTENT; when it is absent
		// nothing is restored, collectFilters skips its work and the listener receives null.
		requestModel = getArguments().getParcelable(Intent.EXTRA_INTENT);
		if (requestModel != null) {

			// Each non-empty region name becomes an address item holding only the name, stored
			// under its own tag id; an empty name clears the tag so a previous selection does not
			// linger.
			if (!TextUtils.isEmpty(requestModel.getProvince())) {
				AddressResults.Item addressItem = new AddressResults.Item();
				addressItem.setRegionName(requestModel.getProvince());
				city.setTag(R.id.province, addressItem);
			} else {
				city.setTag(R.id.province, null);
			}

			if (!TextUtils.isEmpty(requestModel.getCity())) {
				AddressResults.Item addressItem = new AddressResults.Item();
				addressItem.setRegionName(requestModel.getCity());
				city.setTag(R.id.city, addressItem);
			} else {
				city.setTag(R.id.city, null);
			}

			if (!TextUtils.isEmpty(requestModel.getDistrict())) {
				AddressResults.Item addressItem = new AddressResults.Item();
				addressItem.setRegionName(requestModel.getDistrict());
				city.setTag(R.id.county, addressItem);
			} else {
				city.setTag(R.id.county, null);
			}


			// Builds the displayed address text from the three tags just set; the text watcher is
			// not attached yet, so this raises no notification.
			city.setTextWithAddress();
			if (!TextUtils.isEmpty(requestModel.getBrandName())) {
				CarBrandResults.Item brandItem = new CarBrandResults.Item();
				brandItem.setBrandId(requestModel.getBrandId());
				brandItem.setBrandName(requestModel.getBrandName());
				brandInfo.setTag(R.id.brand, brandItem);
			} else {
				brandInfo.setTag(R.id.brand, null);
			}

			if (!TextUtils.isEmpty(requestModel.getSeriesName())) {
				CarSeriesResults.Item seriesItem = new CarSeriesResults.Item();
				seriesItem.setSeriesId(requestModel.getSeriesId());
				seriesItem.setSeriesName(requestModel.getSeriesName());
				brandInfo.setTag(R.id.serial, seriesItem);
			} else {
				brandInfo.setTag(R.id.serial, null);
			}

			// Models are kept as parallel comma-separated lists: name "A,B" with id "1,2" gives
			// two items, (1, A) and (2, B).
			String modelName = requestModel.getModelName();
			String modelId = requestModel.getModelId();
			if (!TextUtils.isEmpty(modelName)) {
				String[] modelNames = modelName.split(",");
				String[] modelIds = modelId.split(",");
				List<CarModelResults.Item> modelList = new ArrayList<>();

				// The loop count follows the ids, so modelName must hold at least as many
				// comma-separated entries as modelId.
				for (int i = 0; i < modelIds.length; i++) {
					CarModelResults.Item modelItem = new CarModelResults.Item();
					modelItem.setModelId(modelIds[i]);
					modelItem.setModelName(modelNames[i]);
					modelList.add(modelItem);
				}
				brandInfo.setTag(R.id.model, modelList);
			} else {
				brandInfo.setTag(R.id.model, null);
			}

			brandInfo.setTextWithBrandTag();

			// An empty bound falls back to the seek bar's own limit, so a model with no age shows
			// the full range; a non-numeric value makes Integer.valueOf throw
			// NumberFormatException.
			int minAge = (int) carYears.getSeekbar().getMinProgress();
			int maxAge = (int) carYears.getSeekbar().getMaxProgress();
			int ageBegin = !TextUtils.isEmpty(requestModel.getAgeBegin()) ? Integer.valueOf(requestModel.getAgeBegin()) : minAge;
			int ageEnd = !TextUtils.isEmpty(requestModel.getAgeEnd()) ? Integer.valueOf(requestModel.getAgeEnd()) : maxAge;
			carYears.setSelectedRange(ageBegin, ageEnd);


			int minPrice = (int) carPrice.getSeekbar().getMinProgress();
			int maxPrice = (int) carPrice.getSeekbar().getMaxProgress();
			int priceBegin = !TextUtils.isEmpty(requestModel.getPriceBegin()) ? Integer.valueOf(requestModel.getPriceBegin()) : minPrice;
			int priceEnd = !TextUtils.isEmpty(requestModel.getPriceEnd()) ? Integer.valueOf(requestModel.getPriceEnd()) : maxPrice;
			carPrice.setSelectedRange(priceBegin, priceEnd);


			// species is a bit mask: bit 0 high quality, bit 1 24h, bit 2 low price
			String species = requestModel.getSpecies();
			// Example: species "5" is binary 101, so low price (bit 2) and high quality (bit 0)
			// are checked and 24h (bit 1) is not; an empty string leaves the buttons as they are.
			if (!TextUtils.isEmpty(species)) {
				int value = Integer.parseInt(species);
				threadTypeView.getLowPriceThread().setChecked(((value >> 2) & 1) == 1);
				threadTypeView.getHighQualityThread().setChecked(((value >> 0) & 1) == 1);
				threadTypeView.getH24Thread().setChecked(((value >> 1) & 1) == 1);

			}

		}


		// Attached only after every view is populated, so restoring the values above does not
		// trigger these listeners.
		city.addTextWatcher(textWatcher);
		brandInfo.addTextWatcher(textWatcher);
		carYears.setOnRangeChangedListener(rangeListener);
		carPrice.setOnRangeChangedListener(rangeListener);

		// Writes the restored view state back into the model and reports it once, so the host gets
		// the starting filter without any user input.
		collectFilters();
		if (listener != null) {
			listener.onFilterChanged(requestModel);
		}
	}

	/**
	 * True when any type button is checked, either selector shows text, or either seek bar is away
	 * from its default range; reset does not clear the type buttons, so this can stay true after a
	 * reset.
	 */
	public boolean hasActiveFilter() {

		return threadTypeView.getH24Thread().isChecked() ||
				threadTypeView.getHighQualityThread().isChecked() ||
				threadTypeView.getLowPriceThread().isChecked() ||
				!TextUtils.isEmpty(city.getText()) ||
				!TextUtils.isEmpty(brandInfo.getText()) ||
				carYears.isRangeChanged() ||
				carPrice.isRangeChanged();

	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (getActivity() instanceof FilterChangeListener) {
			listener = (FilterChangeListener) getActivity();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so changes arriving after detachment reach no activity.
		listener = null;
	}


	@Override
	public int getLayoutId() {
		return R.layout.frg_thread_filter;
	}


	public void reset() {
		// Turned off so the range resets and clears below do not each rebuild and report the
		// model.
		notifyEnabled = false;
		carYears.resetRange();
		carPrice.resetRange();
		city.clear();
		brandInfo.clear();
		notifyEnabled = true;
		// A single notification carrying the cleared values; the type buttons are not reset here.
		notifyChanged();
	}


	/**
	 * Copies the current view state into requestModel, the reverse of the restore in initData; a
	 * missing selection is written as an empty string, so values from an earlier pass are
	 * overwritten. Returns null when no model was supplied.
	 */
	private ThreadRequestModel collectFilters() {

		if (requestModel != null) {

			AddressResults.Item provinceItem = (AddressResults.Item) city.getTag(R.id.province);
			AddressResults.Item cityItem = (AddressResults.Item) city.getTag(R.id.city);
			Object countyItem = city.getTag(R.id.county);
			requestModel.setProvince(provinceItem == null ? Kits.Empty.EmptyStr : provinceItem.getRegionName());
			requestModel.setCity(cityItem == null ? Kits.Empty.EmptyStr : cityItem.getRegionName());
			// The county tag holds either one address item or a list of them; a list with items A
			// and B is joined into "A,B", entries of other types are skipped, and the trailing
			// comma is dropped.
			if (countyItem != null) {
				if (countyItem instanceof AddressResults.Item) {
					requestModel.setDistrict(((AddressResults.Item) countyItem).getRegionName());
				} else if (countyItem instanceof List) {
					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < ((List) countyItem).size(); i++) {
						Object obj = ((List) countyItem).get(i);
						if (obj instanceof AddressResults.Item) {
							builder.append(((AddressResults.Item) obj).getRegionName());
							builder.append(",");
						}
					}

					if (builder.charAt(builder.length() - 1) == ',') {
						builder.deleteCharAt(builder.length() - 1);
					}
					requestModel.setDistrict(builder.toString());
				}


			} else {
				requestModel.setDistrict(Kits.Empty.EmptyStr);
			}


			CarBrandResults.Item brandItem = (CarBrandResults.Item) brandInfo.getTag(R.id.brand);
			CarSeriesResults.Item serialItem = (CarSeriesResults.Item) brandInfo.getTag(R.id.serial);


			if (brandItem != null) {
				requestModel.setBrandName(brandItem.getBrandName());
				requestModel.setBrandId(brandItem.getBrandId());
			} else {
				requestModel.setBrandName(Kits.Empty.EmptyStr);
				requestModel.setBrandId(Kits.Empty.EmptyStr);
			}

			if (serialItem != null) {
				requestModel.setSeriesName(serialItem.getSeriesName());
				requestModel.setSeriesId(serialItem.getSeriesId());
			} else {
				requestModel.setSeriesName(Kits.Empty.EmptyStr);
				requestModel.setSeriesId(Kits.Empty.EmptyStr);
			}
			// The model tag is either one model item or a list; a list is written as matching
			// comma-separated names and ids, the same format initData splits.
			Object modelItem = brandInfo.getTag(R.id.model);
			if (modelItem != null) {
				if (modelItem instanceof CarModelResults.Item) {
					requestModel.setModelName(((CarModelResults.Item) modelItem).getModelName());
					requestModel.setModelId(((CarModelResults.Item) modelItem).getModelId());
				} else if (modelItem instanceof List) {
					StringBuilder modelNameBuilder = new StringBuilder();
					StringBuilder modelIdBuilder = new StringBuilder();
					for (int i = 0; i < ((List) modelItem).size(); i++) {
						Object obj = ((List) modelItem).get(i);
						if (obj instanceof CarModelResults.Item) {
							modelNameBuilder.append(((CarModelResults.Item) obj).getModelName());
							modelNameBuilder.append(",");

							modelIdBuilder.append(((CarModelResults.Item) obj).getModelId());
							modelIdBuilder.append(",");

						}
					}

					if (modelNameBuilder.charAt(modelNameBuilder.length() - 1) == ',') {
						modelNameBuilder.deleteCharAt(modelNameBuilder.length() - 1);
					}

					if (modelIdBuilder.charAt(modelIdBuilder.length() - 1) == ',') {
						modelIdBuilder.deleteCharAt(modelIdBuilder.length() - 1);
					}

					requestModel.setModelName(modelNameBuilder.toString());
					requestModel.setModelId(modelIdBuilder.toString());

				}

			} else {
				requestModel.setModelName(Kits.Empty.EmptyStr);
				requestModel.setModelId(Kits.Empty.EmptyStr);
			}

			// Ranges are saved as the seek bars' current left and right indexes, as decimal
			// strings.
			requestModel.setAgeBegin(String.valueOf(carYears.getLeftIndex()));
			requestModel.setAgeEnd(String.valueOf(carYears.getRightIndex()));
			requestModel.setPriceBegin(String.valueOf(carPrice.getLeftIndex()));
			requestModel.setPriceEnd(String.valueOf(carPrice.getRightIndex()));


			// Bundle.getInt returns 0 when the key is missing, so only an explicit non-zero index
			// stores an empty species.
			int type = getArguments().getInt(Intent.EXTRA_INDEX);
			if (type == 0) {
				// check status is a binary string of the thread type buttons
				String checkStatus = threadTypeView.getCheckStatus();
				// Parsed as base 2, so a status of "101" is stored as "5"; the string must contain
				// only 0 and 1 characters, or parseInt throws NumberFormatException.
				requestModel.setSpecies(String.valueOf(Integer.parseInt(checkStatus, 2)));
			} else {
				requestModel.setSpecies("");
			}

		}

		return requestModel;
	}


	public interface FilterChangeListener {
		void onFilterChanged(ThreadRequestModel requestModel);
	}

	@Override
	public Object newP() {
		return null;
	}

	private void notifyChanged() {
		if (notifyEnabled) {
			collectFilters();
			if (listener != null) {
				listener.onFilterChanged(requestModel);
			}
		}

	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			notifyChanged();
		}
	};

	private com.jaygoo.widget.OnRangeChangedListener rangeListener = new com.jaygoo.widget.OnRangeChangedListener() {
		@Override
		public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {

		}

		@Override
		public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

		}

		// Only the end of a drag notifies, so moving a thumb gives one update at release instead
		// of one per step.
		@Override
		public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
			notifyChanged();
		}
	};

	private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			notifyChanged();
		}
	};
}
