/*
 * Drives the MyStockEngine that MyApp.mystockEngine holds through listing, adding, finding and
 * deleting one user's favourite stocks over SOAP, then checks its answers while the service is
 * down. held reads the server's old_fav_stocks table directly, so each change is checked where it
 * is stored.
 */
package com.telrazo.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.telrazo.news.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The older favourite-stock engine over SOAP (MyApp.mystockEngine), against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class MyStockEngineTest {

    /**
     * Returns the codes of the rows whose ByUID equals uid, in table order, so added rows come
     * last.
     */
    private static List<String> held(String uid) {
        List<String> codes = new ArrayList<>();
        for (JSONObject row : StandInServer.data().table("old_fav_stocks")) {
            if (uid.equals(row.getString("ByUID"))) {
                codes.add(row.getString("StockCode"));
            }
        }
        return codes;
    }

    @Test
    public void theEngineListsAddsAndDeletesTheUsersFavourites() throws Exception {
        // the service's fixed address, pointed at this machine before the engine is first used
        System.setProperty("standin.soap.base", "http://FavoriteStockWebService.example");
        // The property is set before the server starts and before the engine is first used.
        StandInServer.startOnce();
        StandInServer.data().reset();
        MyStockEngine engine = MyApp.mystockEngine;

        FavStock[] list = engine.GetFavStockListByUID("10031");
        assertEquals(2, list.length);
        assertEquals("600100", list[0].StockCode);
        assertEquals("样本科技", list[0].StockName);
        assertEquals(1, list[0].MarketType);
        assertEquals(2, list[1].MarketType);
        assertEquals(1, list[1].BySGBUID);
        assertEquals("", list[0].ExtensionData);

        StockGroupByUser[] groups = engine.GetStockGroupByUser(1, "10031", "13700000003");
        assertEquals(1, groups.length);
        assertEquals("我的自选", groups[0].StockGroupName);

        // add answers the new id, 0 for one already held
        assertEquals(3, engine.AddFavStockByUser(groups[0].Id, "10031", 0, 0, 1, "600030", "示例证券", 1, "10031", "13700000003"));
        // Adding a code already held answers 0 and stores nothing, so 600030 appears once.
        assertEquals(0, engine.AddFavStockByUser(groups[0].Id, "10031", 0, 0, 1, "600030", "示例证券", 1, "10031", "13700000003"));
        assertEquals(List.of("600100", "000100", "600030"), held("10031"));
        assertEquals(3, engine.GetFavStockListByUIDAndStockGroupID("10031", groups[0].Id).length);
        // Group 9 holds none of this user's stocks, so the answer is an empty array, not null.
        assertEquals(0, engine.GetFavStockListByUIDAndStockGroupID("10031", 9).length);

        // FindFavStock searches listMyStock, so that field is filled first; 600030 is found under
        // market type 1 as 2, and under market type 2 the answer is -1.
        engine.listMyStock = engine.RequestGetFavStockListByUID("10031");
        assertEquals(2, engine.FindFavStock(1, "600030"));
        assertEquals(-1, engine.FindFavStock(2, "600030"));

        assertTrue(engine.DeleteFavStockByUser(groups[0].Id, "10031", 0, 3, 1, "600030", "示例证券"));
        // A second delete of the same stock answers false and changes nothing.
        assertFalse(engine.DeleteFavStockByUser(groups[0].Id, "10031", 0, 3, 1, "600030", "示例证券"));
        assertEquals(List.of("600100", "000100"), held("10031"));

        // with the service down the calls give nothing and the list is empty
        StandInServer.data().down = true;
        // While the service is down the list call gives null and the request form an empty list;
        // the reset afterwards restores the shared data for other tests.
        assertNull(engine.GetFavStockListByUID("10031"));
        assertEquals(0, engine.RequestGetFavStockListByUID("10031").size());
        StandInServer.data().reset();
    }
}
