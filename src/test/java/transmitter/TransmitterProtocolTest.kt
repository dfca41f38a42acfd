package transmitter

import com.zenlator.blecomm.BleAdapter
import com.zenlator.blecomm.constant.CgmOperation
import com.zenlator.blecomm.controller.BleController
import com.zenlator.blecomm.controller.CgmController
import com.zenlator.blecomm.entity.BleMessage
import com.zenlator.blecomm.parser.CgmDeviceEntity
import com.zenlator.blecomm.parser.CgmParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/** The library's commands through the transmitter stand-in and its answers back, on a plain JVM. */
class TransmitterProtocolTest {
    class History {
        var deviceSn: String? = null
        var sensorIndex = 0
        var eventIndex = 0
        var deviceTime: Date? = null
        var eventType = 0
        var eventData: Float? = null
        var rawData1: Float? = null
    }

    class Broadcast {
        var datetime = 0L
        var primary = 0
        var glucose = 0f
        var cgmHistory: History? = null
    }

    class Device : CgmDeviceEntity {
        var sn = ""
        var edition = ""
        override fun _setSn(sn: String) { this.sn = sn }
        override fun _setEndian(endian: Int) {}
        override fun _setDeviceType(deviceType: Int) {}
        override fun _setModel(model: Int) {}
        override fun _setEdition(edition: String) { this.edition = edition }
        override fun _setCapacity(capacity: Int) {}
    }

    class Config {
        var expirationTime = 0f
        var calFactor = 0f
    }

    /** A wire straight to the transmitter: every write is answered at once. */
    private class Wire(val transmitter: Transmitter) : BleAdapter() {
        fun hear() {
            onScanRespond(transmitter.mac, transmitter.rssi, transmitter.scanRecord())
            onAdvertise(transmitter.mac, transmitter.rssi, transmitter.scanRecord())
        }

        override fun executeStartScan() {}
        override fun executeStopScan() {}
        override fun isReadyToConnect(mac: String) = mac == transmitter.mac
        override fun executeConnect(mac: String) {
            transmitter.linkOpened()
            onConnectSuccess()
        }
        override fun executeDisconnect() = onDisconnected()
        override fun executeWrite(data: ByteArray) = onReceiveData(transmitter.handle(data))
    }

    @Test
    fun pairsReadsAndUnpairs() {
        val transmitter = Transmitter("TX0001", "C0:FF:EE:00:00:01")
        transmitter.startSensor(transmitter.now() - 3 * 3600)
        CgmParser.setHistoryClass(History::class.java)
        CgmParser.setBroadcastClass(Broadcast::class.java)
        CgmParser.setDeviceInfoClass(Device::class.java)
        CgmParser.setDeviceConfigClass(Config::class.java)
        val wire = Wire(transmitter)
        BleController.setBleAdapter(wire)
        val messages = mutableListOf<BleMessage>()
        val controller = CgmController.getInstance()
        controller.sn = "TX0001"
        controller.hostAddress = "user-1".toByteArray()
        controller.setMessageCallback { op, ok, data -> messages.add(BleMessage(op, ok, data)) }

        assertEquals(CgmOperation.PAIR, controller.pair())
        wire.hear()
        assertEquals(listOf(1, 2, 4, 6), messages.map { it.operation })
        assertTrue(messages.all { it.isSuccess })
        assertNotNull(controller.id)
        assertTrue(transmitter.isBonded)

        messages.clear()
        controller.getHistories(1)
        controller.getFullHistories(20)
        controller.deviceInfo
        controller.defaultParamData
        assertEquals(listOf(9, 10, 4096, 4877), messages.map { it.operation })

        val histories: List<History> = CgmParser.getHistories(messages[0].data)
        assertEquals(20, histories.size)
        assertEquals(4, histories[0].eventType)
        assertEquals(60f, histories[0].eventData)
        val first = histories[12]
        assertEquals(13, first.eventIndex)
        assertEquals(7, first.eventType)
        assertEquals(Date(transmitter.timeOf(13) * 1000), first.deviceTime)
        assertEquals(transmitter.glucoseAt(transmitter.timeOf(13)), first.eventData)
        assertEquals("TX0001", first.deviceSn)
        val full: List<History> = CgmParser.getFullHistories(messages[1].data)
        assertEquals(10, full.size)
        assertEquals(20, full[0].eventIndex)
        assertNotNull(full[0].rawData1)
        val device: Device = CgmParser.getDeviceInfo(messages[2].data)
        assertEquals("TX0001", device.sn)
        assertEquals("1.0.0", device.edition)
        val config: Config = CgmParser.getDeviceConfig(messages[3].data)
        assertEquals(14f, config.expirationTime)
        assertEquals(1f, config.calFactor)

        val advert: Broadcast = CgmParser.getBroadcast(transmitter.scanRecord())
        assertEquals(transmitter.lastIndex(), advert.cgmHistory!!.eventIndex)
        assertEquals(1, advert.cgmHistory!!.sensorIndex)
        assertEquals(advert.cgmHistory!!.eventData, advert.glucose)
        assertEquals(2, advert.primary)

        controller.disconnect()
        messages.clear()
        controller.register()
        controller.unpair()
        assertEquals(listOf(2, 6, 5), messages.map { it.operation })
        assertTrue(messages.all { it.isSuccess })
        assertFalse(transmitter.isBonded)
    }
}
