/*
 * Removes one image from a post draft by matching its path. It deletes the image from the draft's
 * list and from the adapter at the same index, so the two stay aligned.
 */
package com.dormevio.zhiyue.android.view.activity.draftimage;

import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.PostDraft;
import com.dormevio.zhiyue.android.view.activity.sub.DraftImageAdapter;

import java.util.Iterator;

public class DraftImageRemover {

	private final ImageDraftImpl draftImage;

	private final PostDraft postDraft;

	private final DraftImageAdapter imageAdapter;

	public DraftImageRemover(ImageDraftImpl draftImage, PostDraft postDraft,
			DraftImageAdapter imageAdapter) {

		this.draftImage = draftImage;
		this.postDraft = postDraft;
		this.imageAdapter = imageAdapter;
	}

	/**
	 * If the image list is null or empty, neither the draft nor the adapter changes.
	 */
	public void onClick() {
		if (postDraft.getImages() == null
				|| postDraft.getImages().size() == 0) {
			return;
		}

		int deletePos = 0;
		Iterator<ImageDraftImpl> iterator = postDraft
				.getImages().iterator();
		while (iterator.hasNext()) {
			ImageDraftImpl image = iterator.next();
			// Only the first image with a matching path is removed. deletePos counts the images
			// passed so far, so a match at the third image removes adapter position 2.
			if (image.getPath().equals(draftImage.getPath())) {
				iterator.remove();

				imageAdapter.removeAt(deletePos);
				return;
			}
			deletePos++;
		}

	}

}
