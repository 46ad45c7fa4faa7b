package com.cyvozo.children.parents.am.modules.address.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.my.ui.MySteps;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shipping addresses: the list, editing one, and the checks before a new one is sent. */
public class AddressTest extends AppTest {

    private static JsonObject address(JsonObject user, long id, String addressee) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("userId", user.get("userId").getAsString());
        a.addProperty("addressee", addressee);
        a.addProperty("mobile", "138****1111");
        a.addProperty("realMobile", "13800001111");
        a.addProperty("province", "北京市");
        a.addProperty("city", "北京市");
        a.addProperty("district", "海淀区");
        a.addProperty("address", "中关村1号");
        a.addProperty("addressTxt", "北京市北京市海淀区");
        a.addProperty("defaulted", true);
        return a;
    }

    @Test
    public void listThenEditAnAddress() {
        JsonObject user = MySteps.signIn("小林");
        JsonObject stored = address(user, 9001, "林先生");
        backend.store.add("addresses", stored);
        AddressManagerListActivity list = Robolectric.buildActivity(AddressManagerListActivity.class).setup().get();
        waitFor(() -> list.addressListAdapter.getData().size() == 1);
        assertEquals("林先生", list.addressListAdapter.getItem(0).getAddressee());

        // the edit button hands the row to the editor through a sticky event
        list.addressListAdapter.getOnItemChildClickListener().onItemChildClick(list.addressListAdapter, null, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        AddAndEditAddressActivity edit = Robolectric.buildActivity(AddAndEditAddressActivity.class, next).setup().get();
        EditText details = edit.findViewById(R.id.et_details_address);
        assertEquals("中关村1号", details.getText().toString());
        details.setText("中关村2号");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "中关村2号".equals(stored.get("address").getAsString()));

        // the next Add opens an empty editor, not the address just edited
        list.mToolbar.getmRightTextView().performClick();
        AddAndEditAddressActivity add = Robolectric.buildActivity(AddAndEditAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, add.findViewById(R.id.btn_delete).getVisibility());
        assertEquals("", ((EditText) add.findViewById(R.id.et_details_address)).getText().toString());
    }

    /** Taps the row of the area picker that shows the label, once its list is laid out. */
    private static void pick(AddAndEditAddressActivity add, String label) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        DialogFragment picker = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("AddressSelectDialog");
        RecyclerView areas = picker.getDialog().findViewById(R.id.recycler_view);
        for (int i = 0; i < areas.getChildCount(); i++) {
            if (label.equals(((TextView) areas.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                areas.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(label + " is not shown");
    }

    @Test
    public void twoAddressesAreAddedWithTheAreaPicker() {
        JsonObject user = MySteps.signIn("小周");
        AddressManagerListActivity list = Robolectric.buildActivity(AddressManagerListActivity.class).setup().get();
        String[][] areas = {{"北京市", "北京市", "海淀区"}, {"上海市", "上海市", "浦东新区"}};
        for (String[] area : areas) {
            list.mToolbar.getmRightTextView().performClick();
            AddAndEditAddressActivity add = Robolectric.buildActivity(AddAndEditAddressActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();
            ((EditText) add.findViewById(R.id.et_consignee)).setText("周女士");
            ((EditText) add.findViewById(R.id.et_phone)).setText("13800002222");
            ((EditText) add.findViewById(R.id.et_details_address)).setText("1号");
            add.findViewById(R.id.tv_select_area).performClick();
            waitFor(() -> add.getSupportFragmentManager().findFragmentByTag("AddressSelectDialog") != null);
            for (String label : area) {
                pick(add, label);
            }
            assertEquals(String.join("", area), ((EditText) add.findViewById(R.id.et_address)).getText().toString());
            add.findViewById(R.id.btn_save).performClick();
            waitFor(add::isFinishing);
        }
        for (String[] area : areas) {
            assertEquals(1, backend.store.find("addresses", a -> a.get("userId").getAsString().equals(user.get("userId").getAsString())
                    && (a.get("province").getAsString() + a.get("city").getAsString() + a.get("district").getAsString()).equals(String.join("", area))).size());
        }
    }

    @Test
    public void newAddressNeedsAConsigneeAndAValidPhone() {
        MySteps.signIn("小赵");
        EventBusUtils.removeAllStickyEvents();
        AddAndEditAddressActivity add = Robolectric.buildActivity(AddAndEditAddressActivity.class).setup().get();
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写收货人信息", latestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the button takes clicks again

        ((EditText) add.findViewById(R.id.et_consignee)).setText("赵女士");
        ((EditText) add.findViewById(R.id.et_phone)).setText("23800001111");
        ((EditText) add.findViewById(R.id.et_address)).setText("上海市上海市黄浦区");
        ((EditText) add.findViewById(R.id.et_details_address)).setText("南京路1号");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入正确的11位手机号", latestToast());
        assertFalse(backend.calls.contains("kids/user/api/address/add") && add.isFinishing());
        assertTrue(backend.store.find("addresses", a -> a.get("addressee").getAsString().equals("赵女士")).isEmpty());
    }

    /** The save button shows ready only once the consignee, an 11-digit phone and the address are all filled. */
    @Test
    public void saveButtonIsReadyOnceEveryFieldIsFilled() {
        MySteps.signIn("小钱");
        EventBusUtils.removeAllStickyEvents();
        AddAndEditAddressActivity add = Robolectric.buildActivity(AddAndEditAddressActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800003333");
        ((EditText) add.findViewById(R.id.et_address)).setText("上海市上海市黄浦区");
        ((EditText) add.findViewById(R.id.et_details_address)).setText("南京路1号");
        assertFalse(add.findViewById(R.id.btn_save).isSelected()); // no consignee yet
        ((EditText) add.findViewById(R.id.et_consignee)).setText("钱女士");
        assertTrue(add.findViewById(R.id.btn_save).isSelected());
    }
}
