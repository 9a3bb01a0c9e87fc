/*
 * Shows a bottom-anchored dialog that presents a flat list of BtBean file entries as a folder
 * tree, lets the user tick files or whole folders and returns the chosen entry indexes. makeBtList
 * turns each entry's slash-separated path into lists keyed by parent path in allListMap. For each
 * folder it adds one synthetic directory entry to directoryList and adds each file's length to
 * every ancestor folder. Opening a folder swaps the adapter's data for that folder's list and
 * pushes the previous path on pathStack. Back steps pop it, and changeUi shows or hides header
 * views from the stack depth. Closing without confirming calls DownloadInjecter.Cancel; isOk is
 * set only when the positive button reaches a listener.
 */
package org.chromium.broearn_browser.chrome.browser.app.download.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.velretix.download.DownloadInjecter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.download.bean.BtBean;
import org.chromium.broearn_browser.chrome.browser.app.file.Icons;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.MaxHeightRecyclerView;

public class BottomSheetBTTaskDownLoadDialog extends DialogFragment {
    protected OnBTSelectListener mCallback;
    private AppCompatButton mNegativeBtn;
    private AppCompatButton mPositiveBtn;
    private View close;
    private ImageView single_task_ic;
    private TextView single_task_name;
    private TextView single_task_size;
    private TextView select_title;
    private ImageView select_all;
    private MaxHeightRecyclerView task_list;
    private TaskAdapter taskAdapter;
    private View back_iv;
    private View back;
    private TextView title_tv;
    private TextView sub_title;
    /**
     * Paths to return to on back; empty means the root list "." is showing.
     */
    private Stack<String> pathStack = new Stack<>();
    /**
     * Keyed by parent path (root is ".", then "./a", "./a/b"...); each value holds the files and
     * synthetic folders shown under that path. The adapter is given these same list objects.
     */
    private HashMap<String, ArrayList<BtBean>> allListMap = new HashMap<>();
    /**
     * Folder path to its synthetic entry; used to find parents when adding file sizes upward.
     */
    private HashMap<String, BtBean> directoryList = new HashMap<>();
    /**
     * Starts true, so the first select-all tap clears every row.
     */
    private boolean isSelectAll = true;
    private ArrayList<BtBean> btList;
    /**
     * Becomes true only once the positive button has handed indexes to a listener; dismiss and
     * onCancel skip DownloadInjecter.Cancel when it is set.
     */
    private boolean isOk;

    /**
     * Summed in makeBtList and never reset, so makeBtList must run only once per instance.
     */
    private long totalSize;
    private String title;
    /**
     * "." is the root key of allListMap.
     */
    private String currentPath = ".";

    /**
     * btList must be non-null, because initView walks it while building the tree; a sheet
     * re-created without it closes itself.
     */
    public static BottomSheetBTTaskDownLoadDialog newInstance(ArrayList<BtBean> mDatas, String title) {
        BottomSheetBTTaskDownLoadDialog dialog = new BottomSheetBTTaskDownLoadDialog();
        dialog.btList = mDatas;
        dialog.title = title;
        return dialog;
    }

    public BottomSheetBTTaskDownLoadDialog setOnBTSelectListener(OnBTSelectListener callback) {
        mCallback = callback;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists here because onCreateDialog has already run.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_download_add_task, null, false);
        AlertDialog build = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setView(view)
                .create();
        build.setCanceledOnTouchOutside(true);
        build.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        // At the root, back closes the sheet through dismiss and so cancels the task; otherwise it
        // pops one level. Popping to "." empties the stack, because "." is always the first path
        // pushed. changeUi then hides sub_title, which still holds the old text.
        build.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (pathStack.size() == 0) {
                    dismiss();
                } else {
                    String path = pathStack.pop();
                    taskAdapter.setNewData(getListByParentPath(path));
                    currentPath = path;
                    if (currentPath.contains("/"))
                        sub_title.setText(currentPath.substring(currentPath.lastIndexOf("/") + 1));
                    changeUi();
                }
            }
        });
        // Re-created by the fragment manager (rotation, restored process), the sheet has neither
        // its list nor its listener, so it closes, which cancels the task as any close does.
        if (btList == null) {
            dismiss();
            return build;
        }
        initView(view);
        return build;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (!isOk) {
            DownloadInjecter.Cancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Covers a cancel of the dialog itself, such as a tap outside, which
        // setCanceledOnTouchOutside allows.
        super.onCancel(dialog);
        if (!isOk) {
            DownloadInjecter.Cancel();
        }
    }

    private void initView(View view) {
        mPositiveBtn = view.findViewById(R.id.download_positive_button);
        mNegativeBtn = view.findViewById(R.id.download_negative_button);
        close = view.findViewById(R.id.close);

        single_task_ic = view.findViewById(R.id.single_task_ic);
        single_task_name = view.findViewById(R.id.single_task_name);
        single_task_size = view.findViewById(R.id.single_task_size);
        select_title = view.findViewById(R.id.select_title);
        select_all = view.findViewById(R.id.select_all);
        task_list = view.findViewById(R.id.task_list);

        back_iv = view.findViewById(R.id.back_iv);
        sub_title = view.findViewById(R.id.sub_title);
        back = view.findViewById(R.id.back);

        title_tv = view.findViewById(R.id.title);

        // With an empty stack this reloads the root "." instead of closing, unlike the system back
        // handler above.
        back.setOnClickListener(v -> {
            String path;
            if (pathStack.size() > 0) {
                path = pathStack.pop();
            } else {
                path = ".";
            }
            taskAdapter.setNewData(getListByParentPath(path));
            currentPath = path;
            if (currentPath.contains("/"))
                sub_title.setText(currentPath.substring(currentPath.lastIndexOf("/") + 1));
            changeUi();
        });
        // Must run before the adapter reads the root list and before totalSize is shown, since
        // both are filled here.
        makeBtList(btList);
        single_task_ic.setImageResource(R.drawable.velretix_download_item_icon_c_zip);
        single_task_name.setText(title);
        single_task_size.setText(Formatter.formatFileSize(getContext(),
                totalSize));

        task_list.setLayoutManager(new LinearLayoutManager(getContext()));
        taskAdapter = new TaskAdapter(getListByParentPath("."));
        task_list.setAdapter(taskAdapter);
        // Fires for the checkbox, which convert registers through addOnClickListener for each row.
        taskAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            BtBean btBean = taskAdapter.getData().get(position);
            if (view1.getId() == R.id.select) {
                checkSelect(position, btBean);
            }
        });
        taskAdapter.setOnItemClickListener((adapter, view1, position) -> {
            BtBean btBean = taskAdapter.getData().get(position);
            // A tap on a folder row outside its checkbox opens the folder; any other tap toggles
            // selection. The current path is pushed before it is replaced, so back can restore it.
            // The subtitle shows the last segment, e.g. "./a/b" shows "b".
            if (btBean.isDirectory()
                    && view1.getId() != R.id.select) {
                taskAdapter.setNewData(getListByParentPath(btBean.getPath()));
                pathStack.push(currentPath);
                currentPath = btBean.getPath();
                sub_title.setText(currentPath.substring(currentPath.lastIndexOf("/") + 1));
                changeUi();
            } else {
                checkSelect(position, btBean);
            }
        });
        // Sets every entry in every list, folders included, to the opposite of isSelectAll, then
        // flips the flag. When all rows are selected, the title shows btList.size() for both
        // counts.
        select_all.setOnClickListener(v -> {
            Iterator<Map.Entry<String, ArrayList<BtBean>>> iterator = allListMap.entrySet().iterator();
            while (iterator.hasNext()) {
                ArrayList<BtBean> value = iterator.next().getValue();
                for (BtBean btBean : value) {
                    btBean.setSelected(!isSelectAll);
                }
            }
            taskAdapter.notifyDataSetChanged();
            isSelectAll = !isSelectAll;
            if (isSelectAll) {
                select_all.setImageResource(R.drawable.download_checkbox_sel);
                isSelectAll = true;
                mPositiveBtn.setBackgroundResource(R.drawable.icon_download_button_check_bg);
                select_title.setText(
                        String.format(getResources().getString(R.string.velretix_download_selected_files),
                                "" + btList.size(), "" + btList.size()));
            } else {
                select_all.setImageResource(R.drawable.download_checkbox_unsel);
                isSelectAll = false;
                mPositiveBtn.setBackgroundResource(R.drawable.shape_download_sure);
                select_title.setText(
                        R.string.velretix_download_select_file);
            }

        });

        close.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismiss();
            }
        });
        mPositiveBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Reads only btList, so the synthetic folders never add indexes. For selected
                // entries with indexes 1 and 3 the text grows to "1,3," and the substring strips
                // the last comma, giving "1,3". With nothing selected the tap does nothing and the
                // sheet stays open.
                boolean isAllFalse = true;
                String indexs = "";
                for (BtBean btBean : btList) {
                    if (btBean.isSelected()) {
                        isAllFalse = false;
                        indexs += btBean.getIndex() + ",";
                    }
                }
                if (isAllFalse) return;
                indexs = indexs.substring(0, indexs.length() - 1);
                // Without a listener isOk stays false, so the dismiss below cancels the task.
                if (mCallback != null) {
                    mCallback.onSuccess(indexs);
                    isOk = true;
                }
                dismiss();
            }
        });
        mNegativeBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Logs the key through the report manager, then closes; since isOk is false the
                // close cancels the task.
                VelretixReportBuilderManager.reportFirebaseOnlyKey("magnetdownload_addtask_cancel_click");
                dismiss();
            }
        });
        // The starting text assumes every entry is selected, matching isSelectAll's starting value
        // of true.
        select_title.setText(
                String.format(getResources().getString(R.string.velretix_download_selected_files),
                        "" + btList.size(), "" + btList.size()));

    }

    /**
     * Toggles one row and gives the same state to every row inside it when it is a folder, so a
     * folder takes its contents along. Then it refreshes the select-all icon, the button and the
     * title.
     */
    private void checkSelect(int position, BtBean btBean) {
        if (btBean.isSelected()) {//选中改全部未选中
            isSelectAll = false;
            select_all.setImageResource(R.drawable.download_checkbox_unsel);
            btBean.setSelected(false);
            // count takes only file rows that are selected after the change, while isAllFalse and
            // isAllCheck look at folders too. E.g. unticking one of three selected files gives a
            // count of 2 out of btList.size().
            int count = 0;
            Iterator<Map.Entry<String, ArrayList<BtBean>>> iterator = allListMap.entrySet().iterator();
            boolean isAllFalse = true;
            while (iterator.hasNext()) {
                ArrayList<BtBean> value = iterator.next().getValue();
                for (BtBean itemChild : value) {
                    if (isSameOrInside(itemChild, btBean)) {
                        itemChild.setSelected(false);
                    }
                    if (itemChild.isSelected()) isAllFalse = false;
                    if (!itemChild.isDirectory() && itemChild.isSelected()) count++;
                }

            }
            if (isAllFalse) {
                mPositiveBtn.setBackgroundResource(R.drawable.icon_download_button_small_bg);
                select_title.setText(
                        R.string.velretix_download_select_file);
            } else {
                select_title.setText(
                        String.format(getResources().getString(R.string.velretix_download_selected_files),
                                "" + count, "" + btList.size()));
            }

        } else {
            btBean.setSelected(true);

            int count = 0;
            Iterator<Map.Entry<String, ArrayList<BtBean>>> iterator = allListMap.entrySet().iterator();
            boolean isAllCheck = true;
            while (iterator.hasNext()) {
                ArrayList<BtBean> value = iterator.next().getValue();
                for (BtBean itemChild : value) {
                    if (isSameOrInside(itemChild, btBean)) {
                        itemChild.setSelected(true);
                    }
                    if (!itemChild.isSelected()) isAllCheck = false;
                    if (!itemChild.isDirectory() && itemChild.isSelected()) count++;
                }

            }

            if (isAllCheck) {
                select_all.setImageResource(R.drawable.download_checkbox_sel);
                isSelectAll = true;
            } else {
                select_all.setImageResource(R.drawable.download_checkbox_unsel);
                isSelectAll = false;
            }
            mPositiveBtn.setBackgroundResource(R.drawable.icon_download_button_check_bg);
            select_title.setText(
                    String.format(getResources().getString(R.string.velretix_download_selected_files),
                            "" + count, "" + btList.size()));

        }
        // Only the tapped row is redrawn; rows changed inside a folder live in another list and
        // are redrawn when that list is shown.
        taskAdapter.notifyItemChanged(position);
    }

    /**
     * True when item is row itself, or row is a folder and item sits directly or deeply inside it.
     * Adding "/" to the prefix keeps "./ab" from matching folder "./a", while "./a/x" still
     * matches.
     */
    private boolean isSameOrInside(BtBean item, BtBean row) {
        if (item == row) return true;
        if (!row.isDirectory()) return false;
        String parent = item.getParentPath();
        return parent.equals(row.getPath()) || parent.startsWith(row.getPath() + "/");
    }

    /**
     * Stack depth alone decides the header: at the root the main title shows, and inside a folder
     * the back icon and subtitle show.
     */
    private void changeUi() {
        if (pathStack.size() > 0) {
            back_iv.setVisibility(View.VISIBLE);
            sub_title.setVisibility(View.VISIBLE);
            title_tv.setVisibility(View.INVISIBLE);
        } else {
            back_iv.setVisibility(View.GONE);
            sub_title.setVisibility(View.GONE);
            title_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops the first path segment and rebuilds parents from ".". E.g. "./a/b.txt" splits into
     * ".", "a" and "b.txt". At i=1 it creates folder "./a" under ".". At i=2 it files "b.txt"
     * under "./a" at parent level 1 and adds its length to "./a", stopping when "." has no entry.
     * A path with no slash gives one segment, so that entry joins no list, though its length still
     * counts in totalSize.
     */
    private void makeBtList(ArrayList<BtBean> mDatas) {
        directoryList.clear();
        for (BtBean btBean : mDatas) {
            totalSize += btBean.getTotalLength();
            String[] split = btBean.getPath().split("/");
            for (int i = 0; i < split.length; i++) {
                if (i == 0) continue;
                String parentPath = ".";
                for (int j = 1; j < i; j++) {
                    parentPath += "/" + split[j];
                }
                if (split.length - 1 == i) {
                    btBean.setParentLevel(i - 1);
                    btBean.setFileName(split[i]);
                    btBean.setParentPath(parentPath);

                    if (allListMap.get(parentPath) == null) {
                        allListMap.put(parentPath, new ArrayList<>());
                    }
                    allListMap.get(parentPath).add(btBean);
                    BtBean mBtBean = directoryList.get(parentPath);
                    // Walks up the folder chain, adding this file's length to each ancestor until
                    // a parent path has no synthetic entry.
                    while (mBtBean != null) {
                        mBtBean.setTotalLength(mBtBean.getTotalLength() + btBean.getTotalLength());
                        mBtBean = directoryList.get(mBtBean.getParentPath());
                    }
                } else {
                    String path = parentPath + "/" + split[i];
                    // Each folder is created only the first time its path is seen, so files
                    // sharing a folder add no duplicate rows.
                    if (directoryList.get(path) == null) {
                        BtBean mBtBean = new BtBean();
                        mBtBean.setDirectory(true);
                        mBtBean.setParentPath(parentPath);
                        mBtBean.setPath(path);
                        mBtBean.setDirectoryName(split[i]);
                        directoryList.put(path, mBtBean);
                        if (allListMap.get(parentPath) == null) {
                            allListMap.put(parentPath, new ArrayList<>());
                        }
                        allListMap.get(parentPath).add(mBtBean);

                    }
                }
            }


        }
    }

    /**
     * An empty or unknown path gets a new empty list that is not stored in the map.
     */
    private ArrayList<BtBean> getListByParentPath(String path) {
        if (TextUtils.isEmpty(path) || allListMap.get(path) == null)
            return new ArrayList<>();
        return allListMap.get(path);
    }

    public static class TaskAdapter extends BaseQuickAdapter<BtBean, BaseViewHolder> {
        public TaskAdapter(List<BtBean> mDatas) {
            super(R.layout.item_download_task, mDatas);
        }

        @Override
        protected void convert(BaseViewHolder helper, BtBean item) {
            helper.addOnClickListener(R.id.select);
            helper.setText(R.id.name, item.getFileName());
            Context context = helper.itemView.getContext();
            helper.setText(R.id.size, Formatter.formatFileSize(context,
                    item.getTotalLength()));
            if (item.isDirectory()) {
                helper.setImageResource(R.id.ic, R.drawable.icon_file_logo);
            } else {
                // Files get an icon chosen from their path by Icons.loadMimeIcon; folders always
                // get the same folder logo.
                helper.setImageResource(R.id.ic, Icons.loadMimeIcon(item.getPath(), false));

            }
            if (item.isSelected()) {
                helper.setImageResource(R.id.select, R.drawable.download_checkbox_sel);
            } else {
                helper.setImageResource(R.id.select, R.drawable.download_checkbox_unsel);
            }
        }
    }


    /**
     * onSuccess receives the comma-separated indexes of the selected entries, e.g. "1,3".
     */
    public interface OnBTSelectListener {
        void onSuccess(String index);
    }


}
