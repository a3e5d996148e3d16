/*
 * Wraps a GridView of attachments driven by an AnnexesAdapter and starts in edit mode. setFileList
 * normalizes incoming entries: it drops those with no path, fills in missing names and types, then
 * hands the list to the adapter. It adjusts the column count for read-only web chat. uploadFiles
 * posts the local paths in the current list to the upload endpoint in one request.
 */
package com.code.community.frame.widget.annexes;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.code.community.R;
import com.code.community.bean.Commonbean.FileUploadResult;
import com.code.community.bean.SystemFile;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.utils.FileTypeUtil;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class AnnexesView extends LinearLayout {

    GridView gridView;

    private List<SystemFile> fileList;

    private AnnexesAdapter adapter;

    private boolean isWebChat;

    public AnnexesView(Context context) {
        super(context);
        init();
    }

    public AnnexesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnnexesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Edit mode is on by default, and the adapter starts out holding the same list object this
     * view keeps.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.zone_annexes_main, null);
        addView(view);
        gridView = (GridView) view.findViewById(R.id.grid);

        fileList = new ArrayList<>();
        adapter = new AnnexesAdapter(getContext(), fileList);
        gridView.setAdapter(adapter);
        adapter.setEdit(true);
    }

    public List<SystemFile> getFileList() {
        return fileList;
    }

    /**
     * A null list is ignored; otherwise the given list replaces the current one and is normalized
     * in place before the adapter receives it.
     */
    public void setFileList(List<SystemFile> fileList) {

        if (fileList == null) {
            return;
        }
        this.fileList = fileList;

        List<SystemFile> deleteList = new ArrayList<>();

        for (SystemFile file : fileList) {
            // Entries without a path are collected and removed after the loop, because removing
            // them during the for-each would throw ConcurrentModificationException.
            if (file.getFilePath() == null) {
                deleteList.add(file);
                continue;
            }
            if (file.getFileName() == null) {
                file.setFileName(FileTypeUtil.getFileName(file.getFilePath()));
            }
            FileTypeUtil.MediaFileType mediaFileType = FileTypeUtil.getFileType(file.getFileName());
            // A type is assigned only when none is set and FileTypeUtil recognizes the name. The
            // default is 4, then 3 for audio, 2 video, 1 image, 5 Word, 8 PDF, 7 PPT and 6 Excel;
            // unrecognized names keep a null type.
            if (file.getFileType() == null && mediaFileType != null) {
                file.setFileType(4);
                if (FileTypeUtil.isAudioFileType(mediaFileType.fileType)) {
                    file.setFileType(3);
                } else if (FileTypeUtil.isVideoFileType(mediaFileType.fileType)) {
                    file.setFileType(2);
                } else if (FileTypeUtil.isImageFileType(mediaFileType.fileType)) {
                    file.setFileType(1);
                } else if (FileTypeUtil.isWordFileType(mediaFileType.fileType)) {
                    file.setFileType(5);
                } else if (FileTypeUtil.isPdfFileType(mediaFileType.fileType)) {
                    file.setFileType(8);
                } else if (FileTypeUtil.isPPTFileType(mediaFileType.fileType)) {
                    file.setFileType(7);
                } else if (FileTypeUtil.isExcelFileType(mediaFileType.fileType)) {
                    file.setFileType(6);
                }
            }

        }
        fileList.removeAll(deleteList);
        adapter.setList(fileList);
        // In read-only web chat a single file gets two columns and more files get three; edit mode
        // keeps the layout's own column count.
        if (isWebChat && !isEdit()) {
            if (fileList.size() == 1) {
                gridView.setNumColumns(2);
            } else {
                gridView.setNumColumns(3);
            }
        }

    }


    public boolean isEdit() {
        return adapter.isEdit();
    }

    public void setEdit(boolean isEdit) {
        this.adapter.setEdit(isEdit);
    }

    public int getMaxFileAmount() {
        return adapter.getRealNum();
    }

    public void setMaxFileAmount(int maxFileAmount) {
        adapter.setRealNum(maxFileAmount);
    }

    public void setListener(View.OnLongClickListener longClickListener) {
        adapter.setListener(longClickListener);
    }

    public void uploadFiles(NetToolCallBackWithPreDeal<FileUploadResult> callBack) {

        // An empty list returns at once, and callBack is never invoked.
        if (fileList.size() == 0) {
            return;
        }

        List<String> files = new ArrayList<>();
        for (SystemFile file : fileList) {
            // Only paths containing "/" are sent; they are posted together to app/fileUpload.
            if (file.getFilePath().contains("/")) {
                files.add(file.getFilePath());
            }
        }

        NetTool.getInstance().request(FileUploadResult.class,
                "app/fileUpload",
                null, callBack, null, null, files, HttpUtil.HsltHttpRequestMethod.POST);
    }

    public boolean hadFile() {
        return fileList.size() > 0;
    }

    public boolean isWebChat() {
        return isWebChat;
    }

    public void setWebChat(boolean webChat) {
        isWebChat = webChat;
    }
}
