/*
 * A form field that shows one chosen value, either picked from a dialog or a separate activity, or
 * typed into an edit box when useEditText is set. The constructor reads the XML attributes and
 * inflates the layout. It then calls applyConfig, which sets which view is visible and the hint,
 * and for pickerType 2 or 3 subscribes to bus events. A click opens a picker chosen by pickerType:
 * 0 is an option list, 1 is year and month, 2 and 3 launch car and address activities, and 4 and 5
 * are two-column number pickers. Car and address results are kept as view tags, and the
 * setTextWith methods turn those tags into text. The label next to the field is shown only while
 * the text is non-empty.
 */
package cn.cymevik.kc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnMoreItemPickListener;
import cn.addapp.pickers.picker.LinkagePicker;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.cymevik.kc.R;
import cn.cymevik.kc.entity.rxbus.AddressPickerEvent;
import cn.cymevik.kc.entity.rxbus.CarPickerEvent;
import cn.cymevik.kc.kit.AppKit;
import cn.cymevik.kc.kit.PickerKit;
import cn.cymevik.kc.model.address.AddressResults;
import cn.cymevik.kc.model.carpicker.CarBrandResults;
import cn.cymevik.kc.model.carpicker.CarModelResults;
import cn.cymevik.kc.model.carpicker.CarSeriesResults;
import cn.cymevik.kc.ui.addresspicker.AddressPickerAct;
import cn.cymevik.kc.ui.carpicker.CarPickerAct;

import com.blankj.rxbus.RxBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectView extends FrameLayout {
  /**
   * Option labels for pickerType 0, read from android:entries or replaced by setEntry; getIndex
   * and setText(int) match against them by position.
   */
  CharSequence[] entries;
  /**
   * Parallel to entries but only ever set through setEntry, so it stays null for views configured
   * purely from XML.
   */
  int[] entryValues;
  TextView selectTextView;
  TextView labelView;
  String hint, unit, pickerTitle;
  /**
   * Selects the click behaviour; any value other than 0 to 5 makes a click do nothing.
   */
  int pickerType;
  /**
   * Decides which of the two text views is visible and which one getText and setText(String) use.
   */
  boolean useEditText;
  ClearEditText clearableEditText;

  public SelectView(Context context) {
    this(context, null);
  }

  public SelectView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SelectView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // In the layout editor preview the constructor stops here, leaving every child view field null
    // and no listeners attached.
    if (isInEditMode()) {
      return;
    }

    // The entryValues attribute is not read (setEntry sets the values). recycle() must come after
    // the last read.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectView);
    hint = a.getString(R.styleable.SelectView_android_hint);
    unit = a.getString(R.styleable.SelectView_unit);
    pickerTitle = a.getString(R.styleable.SelectView_pickerTitle);
    entries = a.getTextArray(R.styleable.SelectView_android_entries);
    pickerType = a.getInt(R.styleable.SelectView_pickerType, 0);
    useEditText = a.getBoolean(R.styleable.SelectView_useEditText, false);
    a.recycle();

    // The children must be inflated and looked up before applyConfig, because applyConfig writes
    // to all three of them.
    inflate(context, R.layout.view_select, this);
    selectTextView = (TextView) findViewById(R.id.selectText);
    labelView = (TextView) findViewById(R.id.labelForSelect);
    clearableEditText = (ClearEditText) findViewById(R.id.clearEditText);

    applyConfig();

    // A single watcher is shared by both text views. In edit-text mode applyConfig starts the
    // label hidden, and typing the first character makes it appear.
    TextWatcher watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
          labelView.setVisibility(VISIBLE);
        } else {
          labelView.setVisibility(GONE);
        }
      }
    };
    selectTextView.addTextChangedListener(watcher);
    clearableEditText.addTextChangedListener(watcher);

    // The listener is on the whole frame, so a tap anywhere in the field opens the picker.
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (pickerType == 0) {
          // With no entries, a tap on a type 0 field does nothing.
          if (entries != null && entries.length > 0) {
            PickerKit.showOptionPicker(
                AppKit.getActivityByContext(getContext()),
                TextUtils.isEmpty(pickerTitle) ? hint : pickerTitle,
                unit,
                entries,
                new cn.addapp.pickers.listeners.OnItemPickListener<CharSequence>() {
                  @Override
                  public void onItemPicked(int index, CharSequence item) {
                    // The unit is appended to the shown text: for example, entry "3" with unit "x"
                    // shows "3x". getIndex accepts this suffixed form.
                    selectTextView.setText(item + (TextUtils.isEmpty(unit) ? "" : unit));
                  }
                });
          }
        } else if (pickerType == 1) {
          PickerKit.showDataPicker(
              AppKit.getActivityByContext(getContext()),
              TextUtils.isEmpty(pickerTitle) ? hint : pickerTitle,
              1,
              new cn.addapp.pickers.picker.DatePicker.OnYearMonthPickListener() {
                @Override
                public void onDatePicked(String year, String month) {
                  // The year and month strings from the picker are joined with a hyphen, keeping
                  // whatever padding the picker supplies.
                  selectTextView.setText(year + "-" + month);
                }
              });
        } else if (pickerType == 2) {
          // Types 2 and 3 set no text here. The launched activity's result comes back as a bus
          // event, which the subscriptions made in applyConfig handle.
          CarPickerAct.launchForEvent(AppKit.getActivityByContext(getContext()));
        } else if (pickerType == 3) {
          AddressPickerAct.launchForEvent(AppKit.getActivityByContext(getContext()));
        } else if (pickerType == 4) {
          // provideFirstData lists 0 to 99, provideSecondData lists 0 to 9 whatever the first
          // index is, and provideThirdData returns null.
          LinkagePicker.DataProvider optionDataSet = new LinkagePicker.DataProvider() {

            @Override
            public boolean isOnlyTwo() {
              // Returning true limits the picker to two columns, which is why provideThirdData can
              // return null.
              return true;
            }

            @Override
            public List<String> provideFirstData() {
              List<String> firstData = new ArrayList<>();
              for (int i = 0; i < 100; i++) {
                firstData.add(String.valueOf(i));
              }
              return firstData;
            }

            @Override
            public List<String> provideSecondData(int firstIndex) {
              List<String> secondData = new ArrayList<>();
              for (int i = 0; i < 10; i++) {
                secondData.add(String.valueOf(i));
              }
              return secondData;
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
              return null;
            }
          };
          // The two strings label the columns. The first column gives the integer part and the
          // second gives one decimal digit.
          PickerKit.showLinked2List(
              AppKit.getActivityByContext(getContext()),
              TextUtils.isEmpty(pickerTitle) ? hint : pickerTitle,
              new String[]{"万", "千元"},
              optionDataSet,
              new OnMoreItemPickListener<String>() {
                @Override
                public void onItemPicked(String item0, String item1, String item2) {
                  // The picked strings form a decimal with a fixed suffix. For example, picking
                  // "12" and "5" gives "12.5" followed by the suffix, so values run from 0.0 to
                  // 99.9. The third item is unused.
                  selectTextView.setText(item0 + "." + item1 + "万元");
                }
              });
        } else if (pickerType == 5) {
          // This works like type 4, but the first column stops at 49, so values run from 0.0 to
          // 49.9, and the column labels and suffix differ.
          LinkagePicker.DataProvider optionDataSet = new LinkagePicker.DataProvider() {

            @Override
            public boolean isOnlyTwo() {
              return true;
            }

            @Override
            public List<String> provideFirstData() {
              List<String> firstData = new ArrayList<>();
              for (int i = 0; i < 50; i++) {
                firstData.add(String.valueOf(i));
              }
              return firstData;
            }

            @Override
            public List<String> provideSecondData(int firstIndex) {
              List<String> secondData = new ArrayList<>();
              for (int i = 0; i < 10; i++) {
                secondData.add(String.valueOf(i));
              }
              return secondData;
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
              return null;
            }
          };
          PickerKit.showLinked2List(
              AppKit.getActivityByContext(getContext()),
              TextUtils.isEmpty(pickerTitle) ? hint : pickerTitle,
              new String[]{"万", "千公里"},
              optionDataSet,
              new OnMoreItemPickListener<String>() {
                @Override
                public void onItemPicked(String item0, String item1, String item2) {
                  selectTextView.setText(item0 + "." + item1 + "万公里");
                }
              });
        }
      }
    });
  }

  /**
   * Clears only selectTextView, not the edit box. It drops all six car and address tags, so a
   * later setTextWith call builds an empty string.
   */
  public void clear() {
    selectTextView.setText("");

    setTag(R.id.province, null);
    setTag(R.id.city, null);
    setTag(R.id.county, null);

    setTag(R.id.brand, null);
    setTag(R.id.serial, null);
    setTag(R.id.model, null);
  }

  /**
   * The watcher goes on selectTextView only, so it never sees text typed in edit-text mode.
   */
  public void addTextWatcher(TextWatcher watcher) {
    selectTextView.addTextChangedListener(watcher);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Only type 2 registers here. onDetachedFromWindow unregisters types 2 and 3, whose bus
    // subscriptions applyConfig makes.
    if (pickerType == 2) {
      BusProvider.getBus().register(this);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (pickerType == 2 || pickerType == 3) {
      BusProvider.getBus().unregister(this);
    }
  }

  /**
   * Visibility uses INVISIBLE rather than GONE, so the hidden view keeps its layout space and the
   * two views stay in the same place.
   */
  public void applyConfig() {
    if (!useEditText) {
      selectTextView.setVisibility(VISIBLE);
      clearableEditText.setVisibility(INVISIBLE);
    } else {
      selectTextView.setVisibility(INVISIBLE);
      clearableEditText.setVisibility(VISIBLE);
      labelView.setVisibility(GONE);
    }

    // The hint also becomes the label text, so once a value is filled in the label names the
    // field.
    if (!TextUtils.isEmpty(hint)) {
      selectTextView.setHint(hint);
      clearableEditText.setHint(hint);
      labelView.setText(hint);
    }

    if (pickerType == 2) {
      BusProvider.getBus().subscribe(this, new RxBus.Callback<CarPickerEvent>() {
        @Override
        public void onEvent(CarPickerEvent arg) {
          onCarPickerEvent(arg);
        }

        /**
         * 车辆选择监听
         *
         * @param event {@link CarPickerEvent}
         */
        public void onCarPickerEvent(CarPickerEvent event) {
          // A null event or a null result list leaves both the existing tags and the shown text as
          // they were.
          if (null == event) {
            return;
          }
          ArrayList<Parcelable> carPickerResult = event.getCarPickerResult();
          if (null == carPickerResult) {
            return;
          }

          // All three tags are cleared first, so a shorter result cannot keep the series or model
          // from an earlier pick.
          setTag(R.id.brand, null);
          setTag(R.id.serial, null);
          setTag(R.id.model, null);

          // The result list holds the brand at index 0, the series at index 1, and the models from
          // index 2 on.
          if (carPickerResult.size() > 0) {
            CarBrandResults.Item brand = (CarBrandResults.Item) carPickerResult.get(0);
            setTag(R.id.brand, brand);
          }

          if (carPickerResult.size() > 1) {
            CarSeriesResults.Item serial = (CarSeriesResults.Item) carPickerResult.get(1);
            if (null != serial) {
              setTag(R.id.serial, serial);
            }
          }

          // A single model is stored as one item. With more, for example a list of size 5, the tag
          // holds a three-element subList, a view backed by the event's list, and the text shows
          // "(3)".
          if (carPickerResult.size() == 3) {
            CarModelResults.Item model = (CarModelResults.Item) carPickerResult.get(2);
            setTag(R.id.model, model);
          } else if (carPickerResult.size() > 3) {
            List<Parcelable> models = carPickerResult.subList(2, carPickerResult.size());
            setTag(R.id.model, models);
          }

          setTextWithBrandTag();
        }
      });
    }

    if (pickerType == 3) {
      BusProvider.getBus().subscribe(this, new RxBus.Callback<AddressPickerEvent>() {
        @Override
        public void onEvent(AddressPickerEvent arg) {
          onAddressPickerEvent(arg);
        }

        /**
         * 地址选择监听
         *
         * @param event {@link AddressPickerEvent}
         */
        public void onAddressPickerEvent(AddressPickerEvent event) {
          if (null == event) {
            return;
          }
          ArrayList<Parcelable> addressPickerResult = event.getAddressPickerResult();
          if (null == addressPickerResult) {
            return;
          }

          // The address result follows the same rules as the car result: province at index 0, city
          // at index 1, then one county stored as an item or several stored as a subList.
          setTag(R.id.province, null);
          setTag(R.id.city, null);
          setTag(R.id.county, null);

          if (addressPickerResult.size() > 0) {
            AddressResults.Item addrProvince = (AddressResults.Item) addressPickerResult.get(0);
            setTag(R.id.province, addrProvince);
          }

          if (addressPickerResult.size() > 1) {
            AddressResults.Item addrCity = (AddressResults.Item) addressPickerResult.get(1);
            if (null != addrCity) {
              setTag(R.id.city, addrCity);
            }
          }

          if (addressPickerResult.size() == 3) {
            AddressResults.Item addrCounty = (AddressResults.Item) addressPickerResult.get(2);
            setTag(R.id.county, addrCounty);
          } else if (addressPickerResult.size() > 3) {
            List<Parcelable> counties = addressPickerResult.subList(2, addressPickerResult.size());
            setTag(R.id.county, counties);
          }

          setTextWithAddress();
        }
      });
    }
  }

  /**
   * Copying the arrays keeps later changes to the caller's arrays from affecting this view. Both
   * arguments must be non-null, or Arrays.copyOf throws NullPointerException.
   */
  public void setEntry(CharSequence[] entries, int[] values) {
    this.entries = Arrays.copyOf(entries, entries.length);
    this.entryValues = Arrays.copyOf(values, values.length);
  }

  public String getText() {
    return useEditText ? clearableEditText.getText().toString() : selectTextView.getText().toString();
  }

  /**
   * Builds the text as brand, then "-series", then "-model" or "(count)", skipping any part whose
   * tag is null. If the brand is missing but the series is present, the text starts with "-".
   */
  public void setTextWithBrandTag() {
    CarBrandResults.Item brand = (CarBrandResults.Item) getTag(R.id.brand);
    CarSeriesResults.Item serial = (CarSeriesResults.Item) getTag(R.id.serial);

    Object modelItem = getTag(R.id.model);
    StringBuilder sb = new StringBuilder();

    if (brand != null) {
      sb.append(brand.getBrandName());
    }

    if (serial != null) {
      sb.append("-");
      sb.append(serial.getSeriesName());
    }

    if (modelItem != null) {
      if (modelItem instanceof CarModelResults.Item) {
        sb.append("-");
        sb.append(((CarModelResults.Item) modelItem).getModelName());
      } else if (modelItem instanceof List) {
        // A multi-model selection is shown as its count in parentheses, with no hyphen before it.
        sb.append("(" + ((List) modelItem).size() + ")");
      }
    }
    // This goes through setText(String), so in edit-text mode the result lands in the edit box.
    setText(sb.toString());
  }

  /**
   * Builds province, "-city", then "-county" or "(count)" by the same rules as
   * setTextWithBrandTag.
   */
  public void setTextWithAddress() {
    AddressResults.Item addrProvince = (AddressResults.Item) getTag(R.id.province);
    AddressResults.Item addrCity = (AddressResults.Item) getTag(R.id.city);
    Object counties = getTag(R.id.county);
    StringBuilder sb = new StringBuilder();

    if (addrProvince != null) {
      sb.append(addrProvince.getRegionName());
    }

    if (addrCity != null) {
      sb.append("-");
      sb.append(addrCity.getRegionName());
    }

    if (counties != null) {
      if (counties instanceof AddressResults.Item) {
        sb.append("-");
        sb.append(((AddressResults.Item) counties).getRegionName());
      } else if (counties instanceof List) {
        sb.append("(" + ((List) counties).size() + ")");
      }
    }
    setText(sb.toString());
  }

  public void setText(String text) {
    if (useEditText) {
      clearableEditText.setText(text);
    } else {
      selectTextView.setText(text);
    }
  }

  /**
   * The first entryValues match wins, and its entry is shown without the unit. It always writes
   * selectTextView, even in edit-text mode. If entryValues is null or no value matches, the text
   * is left unchanged.
   */
  public void setText(int entryValue) {
    if (entryValues != null) {
      for (int i = 0; i < entryValues.length; i++) {
        if (entryValues[i] == entryValue) {
          selectTextView.setText(entries[i]);
          return;
        }
      }
    }
  }

  /**
   * Inverse of setText(int). Returns the value at the position of the entry equal to the current
   * text, with or without the unit the picker appends, or that position when no values are set,
   * and -1 when nothing matches.
   */
  public Integer getIndex() {
    // In edit-text mode this compares against the typed text.
    String text = getText();
    if (entries != null && entries.length > 0) {
      for (int i = 0; i < entries.length; i++) {
        // The concatenated form is always a String, so the second test compares by characters even
        // when the entry is a styled CharSequence.
        if (entries[i].equals(text) || (entries[i] + (TextUtils.isEmpty(unit) ? "" : unit)).equals(text)) {
          return entryValues != null ? entryValues[i] : i;
        }
      }
    }
    return -1;
  }
}
