package com.zx.map.data

import android.os.Looper
import com.google.gson.reflect.TypeToken
import com.zx.map.beans.HdMap
import com.zx.map.beans.Map
import com.zx.map.beans.SubGroup
import com.zx.map.beans.WorldMapping
import com.zx.map.utils.DataManager
import com.zx.map.utils.GsonUtils
import com.zx.map.utils.gson
import com.zx.map.utils.toGsonObj
import com.zx.map.viewmodel.ChinaViewModel
import com.zx.map.viewmodel.MapListViewModel
import crypto.CipherHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Rules under launch, the China tab and the World tab: the cipher, the bundled catalogue, its groups and continents. */
@RunWith(RobolectricTestRunner::class)
class DataRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun asset(name: String) =
        CipherHelper.decrypt(context.assets.open(name).readBytes().toString(Charsets.UTF_8), CipherHelper.key())!!

    @Test fun cipherRoundTripsAndRejectsBadInput() {
        val text = "地图 map {\"a\":1}"
        val sealed = CipherHelper.encrypt(text, "k1")
        assertEquals(text, CipherHelper.decrypt(sealed, "k1"))
        assertTrue(sealed != CipherHelper.encrypt(text, "k1"))
        // A wrong key shows only in the padding, which one random sealing in 256 passes, so this
        // check uses a text sealed with k1 once, whose padding fails under k2.
        val fixed = "jtZZ2wgrVpMXJ7uunXYHgUbBXJqRDRWTbnwCHA8IOUEHNu0INkwh8ZIdysYtcTa5"
        assertEquals(text, CipherHelper.decrypt(fixed, "k1"))
        assertNull(CipherHelper.decrypt(fixed, "k2"))
        assertNull(CipherHelper.decrypt("not base64 !", "k1"))
        assertNull(CipherHelper.decrypt(sealed.take(20), "k1"))
        assertNull(CipherHelper.decrypt("", "k1"))
    }

    /** The China tab and the map lists take the first two groups' sub groups; one group is enough. */
    @Test fun aSingleGroupCatalogueGivesItsSubGroups() {
        val full = asset("Map").toGsonObj<HdMap>()!!
        val one = HdMap(full.groupList.take(1))
        DataManager.mapData.value = one
        val expected = one.groupList[0].subGroupList
        assertEquals(expected, MapListViewModel().collectSubGroups())
        val china = ChinaViewModel().apply { getAllDatas() }
        Thread.sleep(300) // its IO read comes before the app's own catalogue post can land on the main looper
        while (china.subGroupsLiveData.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(expected, china.subGroupsLiveData.value!!.data)
        DataManager.mapData.value = full // as the app posts it, for the tests that follow
    }

    @Test fun jsonListsGiveTheirBeans() {
        assertEquals("北京", GsonUtils.toList("""[{"groupName":"北京"}]""", SubGroup::class.java)[0].groupName)
    }

    @Test fun catalogueAndContinentsDecryptAndAgree() {
        val catalogue = asset("Map").toGsonObj<HdMap>()!!
        val world = gson.fromJson<List<Map>>(asset("world"), object : TypeToken<List<Map>>() {}.type)
        // the China tabs come from the first two groups; the continents are the last group's sub groups
        assertTrue(catalogue.groupList.size >= 3)
        val maps = catalogue.groupList.flatMap { g -> g.subGroupList.flatMap { it.mapList } } + world
        // Gson skips Kotlin's defaults and null checks: every map must give the fields the screens read
        for (m in maps) assertTrue(listOf<Any?>(m.title, m.path(), m.thumbnail(), m.summary).all { it != null })
        val continents = catalogue.groupList.last().subGroupList.map { it.groupName }
        for (c in world) {
            assertTrue(c.title, c.title in continents)
            assertNotNull(c.title, WorldMapping.map[c.title])
        }
    }
}
