/*
 * Requests the tag list for a TagsView, filtered by category ids and the device's UTC offset, and
 * lets TagsCallback deliver the answer.
 */
package app.gifs2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.gifs.TagsView;

import com.tenor.android.core.network.ApiClient;
import com.tenor.android.core.presenter.impl.BasePresenter;
import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.util.AbstractLocaleUtils;
import com.tenor.android.core.view.IBaseView;

import java.util.ArrayList;

import retrofit2.Call;

public final class TagsPresenter extends BasePresenter<TagsView> {
    public final Call loadTags(Context context, ArrayList categoryIds) {
        Log.w("msg", "categories " + categoryIds);
        // Ids are joined with commas, so [3, 7] becomes "3,7", and a null or empty list sends an
        // empty string. The offset comes from the context argument, while the client is built from
        // the view's context.
        Call tags = ApiClient.getInstance(this.getView().getContext()).getTags(ApiClient.getServiceIds(this.getView().getContext()), !AbstractListUtils.isEmpty(categoryIds) ? TextUtils.join(",", categoryIds) : "", AbstractLocaleUtils.getUtcOffset(context));
        Log.w("msg","categories call"+ tags);
        tags.enqueue(new TagsCallback(this, this.getWeakRef()));
        // The enqueued call is returned so the caller can keep or cancel it.
        return tags;
    }

    public TagsPresenter(IBaseView view) {
        super(view);
    }
}
