/*
 * Checks that DraftImageRemover's click removes from the post draft the image with the given path,
 * and that the DraftImageAdapter built on the draft's image list shows the same removal. Later
 * items shift down one position. A path not in the draft leaves both the draft and the adapter
 * unchanged.
 */
package com.dormevio.zhiyue.android.view.activity.draftimage;

import static org.junit.Assert.assertEquals;

import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.PostDraft;
import com.dormevio.zhiyue.android.view.activity.sub.DraftImageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DraftImageRemoverTest {
    @Test
    public void removesTheImageWithThePathFromDraftAndGridAtItsPosition() {
        PostDraft draft = new PostDraft();
        for (String path : new String[] {"/a.jpg", "/b.jpg", "/c.jpg"}) {
            draft.getImages().add(new ImageDraftImpl(path));
        }
        DraftImageAdapter adapter = new DraftImageAdapter(RuntimeEnvironment.getApplication(), draft.getImages());

        // A new ImageDraftImpl with the same path still removes the added one; once /b.jpg is
        // gone, /c.jpg moves from position 2 to 1.
        new DraftImageRemover(new ImageDraftImpl("/b.jpg"), draft, adapter).onClick();
        assertEquals(2, draft.getImages().size());
        assertEquals("/c.jpg", draft.getImages().get(1).getPath());
        // The adapter's count and items reflect the removal as well.
        assertEquals(2, adapter.getCount());
        assertEquals("/c.jpg", adapter.getItem(1).getPath());

        new DraftImageRemover(new ImageDraftImpl("/x.jpg"), draft, adapter).onClick();
        assertEquals(2, adapter.getCount());
    }
}
