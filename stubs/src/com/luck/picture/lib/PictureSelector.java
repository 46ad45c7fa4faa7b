// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served by any registry reached here): media is picked
// with the system picker (ACTION_GET_CONTENT); the result comes back to onActivityResult as in the library.
// PictureSelector: starts a selection from an activity or fragment and reads its result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    /** The picked media in the result intent: its data URI, or each item of its clip data. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        String type = data.getType();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) result.add(new LocalMedia(clip.getItemAt(i).getUri().toString(), type));
            }
        } else if (data.getData() != null) {
            result.add(new LocalMedia(data.getData().toString(), type));
        }
        return result;
    }
}
