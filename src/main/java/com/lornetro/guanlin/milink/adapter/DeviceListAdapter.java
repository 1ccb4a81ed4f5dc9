/*
 * Shows one row per EndPointEntity device and turns taps on a row into calls on an
 * OpenDeviceInterface supplied by the host screen. onBindViewHolder passes each device to
 * showJdView, which uses its devtype to pick an icon and a display mode. showView then draws the
 * name and the on/off/pause checkboxes from the device value, and onClick attaches the open, pause
 * and close handlers. For devtype 100, showAdditionalView also adds temperature step buttons, and
 * every row shares the airAdjustValue field. setmOpenDeviceInterface must be called before any row
 * is tapped, because deviceControll and deviceAdjust call that interface directly.
 */
package com.lornetro.guanlin.milink.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.kf1.mlinklib.core.entities.AirCtrlArgs;
import com.kf1.mlinklib.core.entities.FreshAirArgs;
import com.kf1.mlinklib.https.entity.EndPointEntity;
import com.lornetro.guanlin.milink.activity.ElecControlActivity;
import com.lornetro.util.GlideLoadImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备控制适配器
 *
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> implements View.OnLongClickListener {
    /**
     * The constructor replaces this with the caller's list, so getDeviceList hands back that same
     * list, not a copy.
     */
    private List<EndPointEntity> deviceList = new ArrayList<EndPointEntity>();
    private Context mContext;
    /**
     * Stays null until setOnItemLongClickListener is called; onLongClick skips the call while it
     * is null.
     */
    private OnItemLongClickListener mOnItemLongClickListener;
    // 空调，灯，窗帘，新风
    private int[] imgs = {R.drawable.air, R.drawable.lamp, R.drawable.curtain, R.drawable.fresh};
    /**
     * One value shared by the step buttons of every row. Each click first reloads it from that
     * row's displayed temperature, so it only carries over between clicks when the text cannot be
     * read. It starts at 16, the lower bound the buttons enforce.
     */
    private int airAdjustValue = 16;
    // 开，暂停,关
    private int[] isOpen = {0, 1, 2};

    public DeviceListAdapter(Context context, List<EndPointEntity> mlists) {
        this.mContext = context;
        this.deviceList = mlists;
    }

    /**
     * The position comes from the view tag written in onBindViewHolder. Returning false leaves the
     * long-click event unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (null != mOnItemLongClickListener) {
            //注意这里使用getTag方法获取position
            mOnItemLongClickListener.onItemtLongClick(v, (int) v.getTag());
        }
        return false;
    }

    /**
     * item的长按事件
     *
     * @param listener
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    /**
     * Receives the pressed row view and the layout position stored in its tag.
     */
    public interface OnItemLongClickListener {
        void onItemtLongClick(View view, int position);
    }

    /**
     * Every row view gets the adapter itself as its long-click listener, so one handler serves all
     * rows and tells them apart only by tag.
     */
    public DeviceListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
// 这一步将加载出gl_device_list布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gl_device_list, parent, false);
        DeviceListAdapter.ViewHolder holder = new DeviceListAdapter.ViewHolder(view);
        view.setOnLongClickListener(this);
        return holder;
    }

    /**
     * Reads the live list size, so the list must not change without notifying the adapter.
     */
    public int getItemCount() {
        return deviceList.size();
    }

    /**
     * The id is just the position, so it changes whenever rows move.
     */
    public long getItemId(int position) {
        return position;
    }


    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }

    /**
     * The given position is replaced by the holder's layout position, and that same value is
     * stored as the tag read by onLongClick. Binding again reattaches every click listener, so a
     * recycled holder never keeps handlers from its previous device.
     */
    public void onBindViewHolder(final DeviceListAdapter.ViewHolder holder, int position) {
        position = getRealPosition(holder);
        holder.itemview.setTag(position);
        final EndPointEntity response = deviceList.get(position);
        int type = response.getDevtype();
        showJdView(type, response, holder);
    }

    /**
     * Picks an icon and a mode by devtype: 20 and 21 give lamp and mode 1, 24 gives curtain and
     * mode 2, 100 gives air conditioner and mode 3, and 101 gives fresh air and mode 4. Every
     * branch except 100 hides the temperature and slider panels. Any other devtype changes
     * nothing, so a recycled holder keeps what it showed before. The return value is always 0.
     */
    private int showJdView(int type, EndPointEntity response, DeviceListAdapter.ViewHolder holder) {
        if (type == 20) {//灯
            holder.controll_temperature_ll.setVisibility(View.GONE);
            holder.sliding_ll.setVisibility(View.GONE);
            showView(response, holder, imgs[1], 1);
        } else if (type == 21) {//调光灯
            holder.controll_temperature_ll.setVisibility(View.GONE);
            holder.sliding_ll.setVisibility(View.GONE);
            showView(response, holder, imgs[1], 1);
        } else if (type == 24) {//窗帘
            holder.controll_temperature_ll.setVisibility(View.GONE);
            holder.sliding_ll.setVisibility(View.GONE);
            showView(response, holder, imgs[2], 2);
        } else if (type == 100) {//空调
            // showView runs first, so the temperature text is set from the device value before
            // showAdditionalView makes the panel visible and wires the step buttons.
            showView(response, holder, imgs[0], 3);
            showAdditionalView(response, holder, type);
        } else if (type == 101) {//新风
            holder.controll_temperature_ll.setVisibility(View.GONE);
            holder.sliding_ll.setVisibility(View.GONE);
            showView(response, holder, imgs[3], 4);
        }
        return 0;
    }

    /**
     * For devtype 100, shows the temperature panel and sets the minus and plus buttons. Their
     * listeners capture this row's device and holder, and rebinding the row replaces them.
     */
    private void showAdditionalView(final EndPointEntity response, final DeviceListAdapter.ViewHolder holder, int type) {
        if (type == 100) {//空调
            holder.controll_temperature_ll.setVisibility(View.VISIBLE);
            holder.sliding_ll.setVisibility(View.GONE);
            holder.cut_value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(mContext, response.getName() + "降温");
                    // Loads the shared value from the text that showView wrote from AirCtrlArgs.
                    // For example, "20" becomes 20 and is then sent as 19. The text itself only
                    // changes when the row is bound again.
                    if (holder.tempId.getText() != null && !holder.tempId.getText().toString().equals(0)) {
                        airAdjustValue = Integer.valueOf((holder.tempId.getText().toString()));
                    }
                    // Lower bound 16: at "16" or below, the text is reset to "16", a toast is
                    // shown, and no command is sent.
                    if (airAdjustValue <= 16) {
                        holder.tempId.setText("16");
                        ToastUtil.show(mContext, "制冷最低温度16");
                        return;
                    }
                    if (airAdjustValue != 0) {
                        // The pre-decrement stores the new value in the shared field and also
                        // sends it, for example 20 to 19.
                        deviceAdjust(response, --airAdjustValue);
                    } else if (airAdjustValue == 0) {
                        ((ElecControlActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.open.performClick();
                            }
                        });
                    }
                }
            });
            // 空调调高温度
            holder.add_value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(mContext, response.getName() + "升温");
                    if (holder.tempId.getText() != null && !holder.tempId.getText().toString().equals(0)) {
                        airAdjustValue = Integer.valueOf((holder.tempId.getText().toString()));
                    }
                    // Upper bound 35: "34" sends 35, while "35" or above resets the text to "35"
                    // and sends nothing.
                    if (airAdjustValue >= 35) {
                        holder.tempId.setText("35");
                        ToastUtil.show(mContext, "制冷最高温度35");
                        return;
                    }
                    if (airAdjustValue != 0) {
                        deviceAdjust(response, ++airAdjustValue);
                    } else if (airAdjustValue == 0) {
                        ((ElecControlActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.open.performClick();
                            }
                        });
                    }
                }
            });

        } else if (type == 101) { //新风
            holder.controll_temperature_ll.setVisibility(View.GONE);
            holder.sliding_ll.setVisibility(View.VISIBLE);
            // Any progress change shows both end points. On release, progress at or below 45 snaps
            // to 0 and hides the left point, progress above 55 snaps to 100 and hides the right
            // point, and values from 46 to 55 stay where they are.
            holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    unHidePoint(holder);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (seekBar.getProgress() <= 45) {
                        hideLeftPoint(holder);
                    } else if (seekBar.getProgress() > 45 && seekBar.getProgress() < 55) {

                    } else if (seekBar.getProgress() > 55) {
                        hideRightPoint(holder);
                    }

                }
            });
        }
    }

    private void unHidePoint(DeviceListAdapter.ViewHolder holder) {
        holder.left_point.setVisibility(View.VISIBLE);
        holder.right_point.setVisibility(View.VISIBLE);
    }

    /**
     * setProgress comes first because it fires onProgressChanged, which makes both points visible;
     * the GONE set afterwards is what remains.
     */
    private void hideLeftPoint(DeviceListAdapter.ViewHolder holder) {
        holder.seekBar.setProgress(0);
        holder.left_point.setVisibility(View.GONE);
        holder.right_point.setVisibility(View.VISIBLE);
    }

    /**
     * Same ordering as hideLeftPoint, mirrored at progress 100.
     */
    private void hideRightPoint(DeviceListAdapter.ViewHolder holder) {
        holder.seekBar.setProgress(100);
        holder.right_point.setVisibility(View.GONE);
        holder.left_point.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards the already stepped temperature; the interface does the actual sending.
     */
    private void deviceAdjust(EndPointEntity response, int airAdjustValue) {
        // 调节空调的温度
        mOpenDeviceInterface.adjustAirConditioner(response, airAdjustValue);
    }

    /**
     * Draws the icon and the name, then marks one checkbox from the device value according to
     * mode: 1 lamp, 2 curtain, 3 air conditioner, 4 fresh air. It ends by attaching the click
     * handlers through onClick.
     */
    private void showView(final EndPointEntity response, final DeviceListAdapter.ViewHolder holder, int image, int type) {
        GlideLoadImageUtil.loadImageR(mContext, image, holder.device_image);
        holder.item_name.setText(response.getName());
        Integer checkbox_ok = R.drawable.gl_checkbox_ok;
        Integer checkbox = R.drawable.gl_checkbox;
        if (type == 2) {//窗帘
            showPause(holder);
            holder.pause.setVisibility(View.VISIBLE);
            // Curtain: "255" marks open and "0" marks closed. Any other value, including null
            // since equals is called on the literal, marks pause.
            if ("255".equals(response.getValue())) {
                GlideLoadImageUtil.loadImageR(mContext, checkbox_ok, holder.openImg);
                GlideLoadImageUtil.loadImageR(mContext, checkbox, holder.closeImg);
                GlideLoadImageUtil.loadImageR(mContext, checkbox, holder.pauseImg);
            } else if ("0".equals(response.getValue())) {
                GlideLoadImageUtil.loadImageR(mContext, checkbox, holder.openImg);
                GlideLoadImageUtil.loadImageR(mContext, checkbox_ok, holder.closeImg);
                GlideLoadImageUtil.loadImageR(mContext, checkbox, holder.pauseImg);
            } else {
                GlideLoadImageUtil.loadImageR(mContext, checkbox, holder.openImg);
                GlideLoadImageUtil.loadImageR(mContext, checkbox, holder.closeImg);
                GlideLoadImageUtil.loadImageR(mContext, checkbox_ok, holder.pauseImg);
            }
        } else if (type == 1) {//灯
            hidePause(holder);
            // Lamp: only "0" counts as off; any other value, null included, marks open.
            if ("0".equals(response.getValue())) {
                GlideLoadImageUtil.loadImageR(mContext, checkbox, holder.openImg);
                GlideLoadImageUtil.loadImageR(mContext, checkbox_ok, holder.closeImg);
            } else {
                GlideLoadImageUtil.loadImageR(mContext, checkbox_ok, holder.openImg);
                GlideLoadImageUtil.loadImageR(mContext, checkbox, holder.closeImg);
            }
        } else if (type == 3) {//空调
            hidePause(holder);
            try {
                // If parsing fails, the catch below draws the device as off and hides the
                // temperature.
                AirCtrlArgs airArgs = AirCtrlArgs.parse(response.getValue());
                holder.tempId.setVisibility(View.VISIBLE);
                if (airArgs.isTurnOn()) {
                    // This text is what the step buttons later read back as the current
                    // temperature.
                    holder.tempId.setText(airArgs.getTemperature() + "");

                    GlideLoadImageUtil.loadImageR(mContext, checkbox_ok, holder.openImg);
                    GlideLoadImageUtil.loadImageR(mContext, checkbox, holder.closeImg);
                } else {
                    holder.tempId.setVisibility(View.GONE);
                    GlideLoadImageUtil.loadImageR(mContext, checkbox, holder.openImg);
                    GlideLoadImageUtil.loadImageR(mContext, checkbox_ok, holder.closeImg);
                }
            } catch (Exception e) {
                holder.tempId.setVisibility(View.GONE);
                GlideLoadImageUtil.loadImageR(mContext, checkbox, holder.openImg);
                GlideLoadImageUtil.loadImageR(mContext, checkbox_ok, holder.closeImg);
            }
        } else if (type == 4) {//新风
            hidePause(holder);
            // Same on/off drawing as the air conditioner, but with no temperature field; a parse
            // failure also shows it as off.
            try {
                FreshAirArgs freshAirArgs = FreshAirArgs.parse(response.getValue());
                if (freshAirArgs.isTurnOn()) {
                    GlideLoadImageUtil.loadImageR(mContext, checkbox_ok, holder.openImg);
                    GlideLoadImageUtil.loadImageR(mContext, checkbox, holder.closeImg);
                } else {
                    GlideLoadImageUtil.loadImageR(mContext, checkbox, holder.openImg);
                    GlideLoadImageUtil.loadImageR(mContext, checkbox_ok, holder.closeImg);
                }
            } catch (Exception e) {
                GlideLoadImageUtil.loadImageR(mContext, checkbox, holder.openImg);
                GlideLoadImageUtil.loadImageR(mContext, checkbox_ok, holder.closeImg);
            }
        }

        // Handlers are attached after the checkboxes are drawn, on every bind, replacing any set
        // earlier on this holder.
        onClick(response, holder);

    }

    private void showPause(DeviceListAdapter.ViewHolder holder) {
        holder.pause.setVisibility(View.VISIBLE);
    }

    private void hidePause(DeviceListAdapter.ViewHolder holder) {
        holder.pause.setVisibility(View.GONE);
    }

    /**
     * Looks up every control of the gl_device_list layout once per holder so binding does not
     * search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View itemview;
        public ImageView device_image;
        public TextView item_name;
        public TextView item_status;
        public LinearLayout open;
        public LinearLayout pause;
        public LinearLayout close;
        public TextView openTV;
        public TextView pauseTV;
        public TextView closeTV;
        public ImageView openImg;
        public ImageView pauseImg;
        public ImageView closeImg;
        public RelativeLayout controll_temperature_ll;
        public RelativeLayout sliding_ll;
        public TextView tempId;
        public ImageView cut_value, add_value;
        public SeekBar seekBar;
        public ImageView left_point;
        public ImageView right_point;

        public ViewHolder(View view) {
            super(view);
            this.itemview = view;
            device_image = (ImageView) view.findViewById(R.id.device_image);
            item_name = (TextView) itemview.findViewById(R.id.item_name);
            open = (LinearLayout) itemview.findViewById(R.id.open);
            close = (LinearLayout) itemview.findViewById(R.id.close);
            pause = (LinearLayout) itemview.findViewById(R.id.pause);
            controll_temperature_ll = (RelativeLayout) itemview.findViewById(R.id.controll_temperature_ll);
            sliding_ll = (RelativeLayout) itemview.findViewById(R.id.sliding_ll);
            cut_value = (ImageView) itemview.findViewById(R.id.cut_value);
            add_value = (ImageView) itemview.findViewById(R.id.add_value);
            tempId = (TextView) itemview.findViewById(R.id.tempId);
            seekBar = (SeekBar) itemview.findViewById(R.id.id_seekBar);
            left_point = (ImageView) itemview.findViewById(R.id.left_point);
            right_point = (ImageView) itemview.findViewById(R.id.right_point);

            openTV = (TextView) itemview.findViewById(R.id.openTV);
            pauseTV = (TextView) itemview.findViewById(R.id.pauseTV);
            closeTV = (TextView) itemview.findViewById(R.id.closeTV);

            openImg = (ImageView) itemview.findViewById(R.id.openImg);
            pauseImg = (ImageView) itemview.findViewById(R.id.pauseImg);
            closeImg = (ImageView) itemview.findViewById(R.id.closeImg);
        }
    }

    public DeviceListAdapter.OpenDeviceInterface getmOpenDeviceInterface() {
        return mOpenDeviceInterface;
    }

    /**
     * Must be set before the user taps any row, because the tap handlers call it directly.
     */
    public void setmOpenDeviceInterface(DeviceListAdapter.OpenDeviceInterface mOpenDeviceInterface) {
        this.mOpenDeviceInterface = mOpenDeviceInterface;
    }

    private DeviceListAdapter.OpenDeviceInterface mOpenDeviceInterface;

    /**
     * The adapter only decides which method fits the device type and action; the implementer
     * carries out the device command.
     */
    public interface OpenDeviceInterface {
        void openLight(EndPointEntity response);

        void closeLight(EndPointEntity response);

        void openCurtain(EndPointEntity response);

        void pauseCurtain(EndPointEntity response);

        void closeCurtain(EndPointEntity response);

        void openAirConditioner(EndPointEntity response);

        void closeAirConditioner(EndPointEntity response);

        void adjustAirConditioner(EndPointEntity response, int adjustValue);

        void openAdjustLight(EndPointEntity response);

        void closeAdjustLight(EndPointEntity response);

        void openXFConditioner(EndPointEntity response);

        void closeXFConditioner(EndPointEntity response);

        void adjustXFConditioner(EndPointEntity response);
    }

    /**
     * Each handler sends its action through deviceControll, then marks its own checkbox right away
     * without waiting for any result. The pause handler is attached for every device, but its
     * button is hidden for all modes except curtain.
     */
    private void onClick(final EndPointEntity response, final DeviceListAdapter.ViewHolder holder) {
        holder.open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(mContext, response.getName() + "开启中,请稍等");
                deviceControll(response, isOpen[0]);
                GlideLoadImageUtil.loadImageR(mContext, R.drawable.gl_checkbox_ok, holder.openImg);
                GlideLoadImageUtil.loadImageR(mContext, R.drawable.gl_checkbox, holder.closeImg);
                GlideLoadImageUtil.loadImageR(mContext, R.drawable.gl_checkbox, holder.pauseImg);
            }
        });
        holder.pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 暂停
                ToastUtil.show(mContext, response.getName() + "暂停中,请稍等");
                deviceControll(response, isOpen[1]);
                GlideLoadImageUtil.loadImageR(mContext, R.drawable.gl_checkbox, holder.openImg);
                GlideLoadImageUtil.loadImageR(mContext, R.drawable.gl_checkbox, holder.closeImg);
                GlideLoadImageUtil.loadImageR(mContext, R.drawable.gl_checkbox_ok, holder.pauseImg);
            }
        });
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭
                ToastUtil.show(mContext, response.getName() + "停止中,请稍等");
                deviceControll(response, isOpen[2]);
                GlideLoadImageUtil.loadImageR(mContext, R.drawable.gl_checkbox, holder.openImg);
                GlideLoadImageUtil.loadImageR(mContext, R.drawable.gl_checkbox_ok, holder.closeImg);
                GlideLoadImageUtil.loadImageR(mContext, R.drawable.gl_checkbox, holder.pauseImg);
            }
        });
    }




    /**
     * Maps action and devtype to one interface method. For example, devtype 21 with isOpen[0]
     * calls openAdjustLight. Pause only reaches curtains (24), and devtypes outside 20, 21, 24,
     * 100 and 101 call nothing.
     */
    private void deviceControll(EndPointEntity response, int isOpen1) {
        // 按设备类型调用对应的控制接口
        int type = response.getDevtype();
        if (isOpen1 == isOpen[0]) { //开启或者恢复
            if (type == 20) {//灯
                mOpenDeviceInterface.openLight(response);
            } else if (type == 24) {//窗帘
                mOpenDeviceInterface.openCurtain(response);
            } else if (type == 100) {//空调
                mOpenDeviceInterface.openAirConditioner(response);
            } else if (type == 101) {//新风
                mOpenDeviceInterface.openXFConditioner(response);
            } else if (type == 21) {//调光灯
                mOpenDeviceInterface.openAdjustLight(response);
            }
        } else if (isOpen1 == isOpen[1]) {//pause
            if (type == 24) {//窗帘
                mOpenDeviceInterface.pauseCurtain(response);
            }
        } else if (isOpen1 == isOpen[2]) { //关闭
            if (type == 20) {//灯
                mOpenDeviceInterface.closeLight(response);
            } else if (type == 24) {//窗帘
                mOpenDeviceInterface.closeCurtain(response);
            } else if (type == 100) {//空调
                mOpenDeviceInterface.closeAirConditioner(response);
            } else if (type == 101) {//新风
                mOpenDeviceInterface.closeXFConditioner(response);
            } else if (type == 21) {//调光灯
                mOpenDeviceInterface.closeAdjustLight(response);
            }
        }
    }

    /**
     * Returns the same list the adapter reads, so changes made through it affect the rows shown.
     */
    public List<EndPointEntity> getDeviceList() {
        return deviceList;
    }
}
