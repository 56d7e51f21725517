/*
 * Checks doChannelInit from the game's side: it reads juhe_config.xml from assets, starts JOS,
 * shows the float window and reports success once with no dialog. The update dialog appears for a
 * published version of 2 but not of 0.
 */
package com.gartavia.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gartavia.utils.JuHeXmlTools;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InitTest extends GameHost {

	@Test
	public void initReadsConfigStartsJosShowsFloatWindowAndCallsBack() {
		// Static stub flags reset so the checks below see only what init sets.
		JosAppsClient.initialised = false;
		BuoyClient.shown = false;
		container.doChannelInit(activity, this);
		// Reads the same asset directly to confirm it holds JuHe_AppId 100.
		assertEquals("100", JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_AppId"));
		assertTrue(JosAppsClient.initialised);
		assertTrue(BuoyClient.shown);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(List.of("init success"), events);
	}

	@Test
	public void updateDialogShowsOnlyForANewerVersion() {
		// GameHost's setup leaves published null; here version 0 gives no dialog, version 2 shows
		// one.
		AppUpdateClient.published = new ApkUpgradeInfo("Game", 0);
		container.doChannelInit(activity, this);
		assertNull(ShadowDialog.getLatestDialog());

		AppUpdateClient.published = new ApkUpgradeInfo("Game", 2);
		container.doChannelInit(activity, this);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
