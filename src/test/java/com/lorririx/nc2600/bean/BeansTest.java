/*
 * Unit checks for the three beans that carry charger data. BatteryInfo parses a 15-byte status
 * reply into slot readings. ChargerBean clamps a slot's program to the model's bounds and packs it
 * into a 17-byte write whose fields depend on the mode. SettingBean parses, clamps and repacks the
 * charger's global settings. A change to a field's offset, scaling, sign or bound fails here
 * first.
 */
package com.lorririx.nc2600.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import androidx.databinding.Observable;

import org.junit.Test;

public class BeansTest {

    @Test
    public void batteryInfoReadsAStatusReply() {
        BatteryInfo info = new BatteryInfo();
        // A one-element array lets the anonymous callback count. A whole-object change (property
        // id 0) adds 1 and any single-property notification adds 100, so a total of 1 proves
        // setDatas fires exactly one bulk change.
        final int[] changes = {0};
        info.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                changes[0] += propertyId == 0 ? 1 : 100;
            }
        });
        // Pairs are big-endian: capacity 0x01F4 = 500, voltage 0x0514 = 1300, current 0x03E8 =
        // 1000, time 0x003C = 60 and internal resistance 0x0078 = 120. Byte 1 (0x82) is expected
        // to yield both mode 2 and type 2.
        info.setDatas(new byte[]{1, (byte) 0x82, 1, 0x01, (byte) 0xF4, 0x05, 0x14, 0x03, (byte) 0xE8, 0, 60, 25, 3, 0, 120});
        assertEquals(1, info.getPosition());
        assertEquals(2, info.getMode());
        assertEquals(2, info.getType());
        assertEquals(1, info.getStatu());
        assertEquals(500, info.getCapacity());
        assertEquals(1300, info.getVoltage());
        assertEquals(1000, info.getElectric());
        assertEquals(60, info.getTime());
        assertEquals(25, info.getTemperature());
        assertEquals(3, info.getCyclic());
        assertEquals(120, info.getInternal());
        assertEquals(0, info.getVisit());
        assertEquals(1, changes[0]);
        // readings above 32767 stay positive, a temperature above 127 too
        info.setDatas(new byte[]{0, 0, 1, 0, 0, (byte) 0x9C, 0x40, 0, 0, (byte) 0x80, 0, (byte) 150, 0, 0, 0});
        // Read unsigned, 0x9C40 is 40000 and not -25536, and 0x8000 is 32768 and not -32768.
        assertEquals(40000, info.getVoltage());
        assertEquals(32768, info.getTime());
        // no voltage: an empty slot
        info.setDatas(new byte[15]);
        // A reply with zero voltage reports the slot as visit 4 rather than the 0 seen above.
        assertEquals(4, info.getVisit());
    }

    @Test
    public void chargerBeanClampsToTheModelsRanges() {
        // A new bean starts as the 113 model, which caps discharge current at 1000 mA. The 145
        // model set below allows 100 to 2000 mA.
        ChargerBean bean = new ChargerBean();
        bean.setDischargeE(1500);
        assertEquals(1000, bean.getDischargeE());
        bean.setIs113(false);
        bean.setDischargeE(1500);
        assertEquals(1500, bean.getDischargeE());
        bean.setDischargeE(2500);
        assertEquals(2000, bean.getDischargeE());
        bean.setDischargeE(0);
        assertEquals(100, bean.getDischargeE());
        // With the 145 model, charge current is held to 200–2600 mA, capacity to 500–3500 mAh and
        // cycles to 1–12.
        bean.setChargeE(100);
        assertEquals(200, bean.getChargeE());
        bean.setChargeE(3000);
        assertEquals(2600, bean.getChargeE());
        bean.setCapacity(400);
        assertEquals(500, bean.getCapacity());
        bean.setCapacity(4000);
        assertEquals(3500, bean.getCapacity());
        bean.setRecycle(0);
        assertEquals(1, bean.getRecycle());
        bean.setRecycle(13);
        assertEquals(12, bean.getRecycle());
    }

    @Test
    public void chargerBeanSendsOnlyWhatTheModeUses() {
        ChargerBean bean = new ChargerBean();
        bean.setPosition(2);
        bean.setCapacity(2000);
        bean.setChargeE(1000);
        bean.setDischargeE(500);
        bean.setRecycle(3);
        // Each row is the expected first nine bytes of the write, and fields the mode does not use
        // stay zero. Mode 0 sends only 0x03E8 = 1000 mA, mode 2 only the capacity 0x07D0 = 2000
        // mAh, mode 3 only the discharge 0x01F4 = 500 mA, and mode 4 both currents plus the 3
        // cycles.
        int[][] expected = {
                // slot, mode, capacity, charge mA, discharge mA, cycles
                {2, 0, 0, 0, 0x03, 0xE8, 0, 0, 0},
                {2, 1, 0, 0, 0x03, 0xE8, 0x01, 0xF4, 0},
                {2, 2, 0x07, 0xD0, 0, 0, 0, 0, 0},
                {2, 3, 0, 0, 0, 0, 0x01, 0xF4, 0},
                {2, 4, 0, 0, 0x03, 0xE8, 0x01, 0xF4, 3},
        };
        for (int mode = 0; mode < 5; mode++) {
            bean.setModel(mode);
            byte[] datas = bean.getDatas();
            // Only the 9-byte head is compared; the other 8 of the 17 bytes are not checked here.
            assertEquals(17, datas.length);
            byte[] head = new byte[9];
            for (int i = 0; i < 9; i++) {
                head[i] = (byte) expected[mode][i];
            }
            byte[] got = new byte[9];
            System.arraycopy(datas, 0, got, 0, 9);
            assertArrayEquals("mode " + mode, head, got);
        }
    }

    @Test
    public void settingBeanScalesTheDischargeVoltageOf113() {
        SettingBean bean = new SettingBean();
        byte[] reply = {7, 9, (byte) 150, 60, 20, 30, 0x07, (byte) 0xD0};
        // For the 113 model the discharge byte is in units of 10 mV, so 9 becomes 90. setDatas
        // also writes that scaled value back into the caller's array, which the assertion on
        // reply[1] relies on.
        bean.setDatas(reply);
        assertEquals(7, bean.getDeltaV());
        assertEquals(90, bean.getDischargeVol());
        assertEquals(90, reply[1]);
        // The charge-voltage getter gives a signed byte, so values above 127 are masked to read
        // 150.
        assertEquals(150, bean.getChargeVol() & 0xFF);
        assertEquals(60, bean.getTemp());
        assertEquals(20, bean.getTrickle());
        assertEquals(30, bean.getTime());
        assertEquals(2000, bean.getCapacity());
        // Packing divides the discharge voltage by 10 again, so the head round-trips to the
        // original reply with 9, not 90.
        byte[] datas = bean.getDatas();
        byte[] head = new byte[8];
        System.arraycopy(datas, 0, head, 0, 8);
        assertArrayEquals(new byte[]{7, 9, (byte) 150, 60, 20, 30, 0x07, (byte) 0xD0}, head);

        // The 145 model keeps the byte unscaled: 90 in, 90 from the getter and 90 in the packed
        // data.
        SettingBean model145 = new SettingBean();
        model145.setIs113(false);
        model145.setDatas(new byte[]{7, 90, (byte) 150, 60, 20, 30, 0x07, (byte) 0xD0});
        assertEquals(90, model145.getDischargeVol());
        assertEquals(90, model145.getDatas()[1]);
    }

    @Test
    public void settingBeanClampsByModelAndBrand() {
        SettingBean bean = new SettingBean();
        // The defaults are the 113 model without Sk, which caps charge voltage at 165; with Sk set
        // the cap drops to 155.
        bean.setChargeVol(170);
        assertEquals(165, bean.getChargeVol() & 0xFF);
        bean.setSk(true);
        bean.setChargeVol(160);
        assertEquals(155, bean.getChargeVol() & 0xFF);
        bean.setChargeVol(139);
        assertEquals(0, bean.getChargeVol());
        bean.setChargeVol(1);
        assertEquals(140, bean.getChargeVol() & 0xFF);
        // For the 113 model deltaV is held to 3–15 mV.
        bean.setDeltaV((byte) 20);
        assertEquals(15, bean.getDeltaV());
        bean.setDeltaV((byte) 2);
        assertEquals(3, bean.getDeltaV());
        // The 145 model changes the bounds: charge voltage up to 170, deltaV up to 30, discharge
        // voltage 50–100, temperature 55–70, trickle 0–50, timer up to 90 and capacity 1000–3000.
        bean.setIs113(false);
        bean.setChargeVol(180);
        assertEquals(170, bean.getChargeVol() & 0xFF);
        bean.setDeltaV((byte) 20);
        assertEquals(20, bean.getDeltaV());
        bean.setDeltaV((byte) 40);
        assertEquals(30, bean.getDeltaV());
        bean.setDischargeVol(0);
        assertEquals(90, bean.getDischargeVol());
        bean.setDischargeVol(40);
        assertEquals(50, bean.getDischargeVol());
        bean.setDischargeVol(110);
        assertEquals(100, bean.getDischargeVol());
        bean.setTemp((byte) 50);
        assertEquals(55, bean.getTemp());
        bean.setTemp((byte) 80);
        assertEquals(70, bean.getTemp());
        bean.setTrickle((byte) -1);
        assertEquals(0, bean.getTrickle());
        bean.setTrickle((byte) 60);
        assertEquals(50, bean.getTrickle());
        bean.setTime((byte) 100);
        assertEquals(90, bean.getTime());
        bean.setCapacity(500);
        assertEquals(1000, bean.getCapacity());
        bean.setCapacity(4000);
        assertEquals(3000, bean.getCapacity());
    }
}
