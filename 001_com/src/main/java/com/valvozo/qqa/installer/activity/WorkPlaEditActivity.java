/*
 * Lets the user edit the menu entries received in the intent extra "list" inside a
 * WorkPlatformFragment placed in flContent. The complete menu item calls finishWithResult, which
 * saves the fragment's menu order and returns its menus under the same extra with RESULT_OK.
 */
package com.valvozo.qqa.installer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.BaseActivity;
import com.valvozo.qqa.installer.fragment.WorkPlatformFragment;

import java.util.ArrayList;

public class WorkPlaEditActivity extends BaseActivity {

   private WorkPlatformFragment fragment;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setTitleText("设置主页显示隐藏");
      ButterKnife.bind(this);
      fragment = WorkPlatformFragment.newInstance(true);
      // The raw ArrayList is passed on unchecked; a missing extra leaves it null when handed to
      // the fragment.
      ArrayList menus = getIntent().getParcelableArrayListExtra("list");
      fragment.setMenus(menus);
      getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();
   }

   @Override
   protected int getLayoutResId() {
      return R.layout.activity_wrok_pla_edit;
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.menu_complete, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      if (id == R.id.action_complete) {
         finishWithResult();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }

   private void finishWithResult() {
      // saveMenuOrder runs before getMenus is read, and the result reuses the incoming intent with
      // its "list" extra overwritten.
      fragment.saveMenuOrder();
      setResult(Activity.RESULT_OK,
                getIntent().putParcelableArrayListExtra("list", (ArrayList) fragment.getMenus()));
      finish();
   }
}
