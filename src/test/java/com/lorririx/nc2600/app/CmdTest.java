/*
 * Checks the byte layout of Cmd's 20-byte frames: 0x0F, a command byte, the payload, and a last
 * byte holding the low byte of the signed sum of the first 19. Upgrade data frames differ, filling
 * all 18 bytes after the command with data.
 */
package com.lorririx.nc2600.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CmdTest {

    @Test
    public void framesCarryHeaderPayloadAndLowByteOfTheSignedSum() {
        byte[] status = Cmd.notifyBattery((byte) 2);
        assertEquals(20, status.length);
        assertEquals(0x0F, status[0]);
        assertEquals(0x55, status[1]);
        assertEquals(2, status[2]);
        assertEquals((byte) (0x0F + 0x55 + 2), status[19]);
        // 0x1A is 0x0F + 0x0B and 0x67 is 0x0F + 0x58: header plus command, with no payload.
        assertEquals(0x1A, Cmd.getSetting()[19]);
        assertEquals(0x67, Cmd.settingDefault()[19]);
        assertEquals((byte) (0x0F + 0x56 + 3), Cmd.getVoltage((byte) 3)[19]);
        // the signed sum 0x0F + 0x11 - 128 = -96 keeps its low byte 0xA0
        byte[] payload = new byte[17];
        payload[0] = (byte) 0x80;
        byte[] charge = Cmd.chargerSetting(payload);
        assertEquals(Cmd.CMD_SET_CHARGE, charge[1]);
        assertEquals((byte) 0x80, charge[2]);
        assertEquals((byte) 0xA0, charge[19]);
    }

    @Test
    public void upgradeBlocksCarryEighteenBytesAndNoChecksum() {
        byte[] block = new byte[18];
        for (int i = 0; i < block.length; i++) {
            block[i] = (byte) (i + 1);
        }
        byte[] frame = Cmd.upgrading(block);
        assertEquals(0x0F, frame[0]);
        assertEquals(Cmd.CMD_UPGRADE_DATA, frame[1]);
        byte[] body = new byte[18];
        System.arraycopy(frame, 2, body, 0, 18);
        // Bytes 2 to 19 are the block itself, so byte 19 is data, not a checksum.
        assertArrayEquals(block, body);
        byte[] prepare = Cmd.upgradePrepare(new byte[]{0x12, 0x34});
        assertEquals(Cmd.CMD_START_UPGRADE, prepare[1]);
        // 15 + 161 + 18 + 52 = 246, kept as the byte 0xF6.
        assertEquals((byte) (0x0F + 0xA1 + 0x12 + 0x34), prepare[19]);
    }
}
