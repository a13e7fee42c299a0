package standin;

import com.clj.fastble.BleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.filetransfer.ByteUtils;
import app.filetransfer.FrameCipher;

/**
 * Stand-in for a car's Bluetooth key module (the device BleService talks to), registered with
 * the FastBle stand-in as a peer in range for every terminal that has a Bluetooth name. It speaks
 * the app's frame protocol (ByteUtils/FrameCipher: BB, length, command, data, sum, CC, AES):
 * 0x10 with the Bluetooth code answers 0x80 and a challenge, 0x20 with the inverted challenge
 * answers 0x90 and then the door state (0xA1, bit 6 = locked); once authenticated, 0x11 unlocks
 * (answer 0x21) and 0x12 locks (answer 0x42) the car, which changes its state like the WebSocket
 * lock/unlock does. Answer status 0 is success.
 */
public class BleCar implements BleManager.Peer {

    static final List<BleCar> IN_RANGE = new ArrayList<>();

    final Store store;
    final String sn;
    final String name;
    byte[] challenge;
    boolean authed;
    byte seq;

    BleCar(Store store, Store.Terminal terminal) {
        this.store = store;
        this.sn = terminal.sn;
        this.name = terminal.bluetoothName;
    }

    /**
     * Puts the seeded terminals' key modules in range (replacing those of an earlier seed);
     * /_dev/bluetooth?sn=&inRange=false takes one out of range (true brings it back).
     */
    public static void register(Backend backend) {
        Store store = backend.store;
        backend.dev("bluetooth", call -> {
            synchronized (IN_RANGE) {
                for (BleCar car : IN_RANGE) {
                    if (car.sn.equals(call.need("sn")) && "false".equals(call.str("inRange"))) {
                        BleManager.getInstance().unregisterPeer(car);
                    } else if (car.sn.equals(call.str("sn"))) {
                        BleManager.getInstance().registerPeer(car);
                    }
                }
            }
            return "ok";
        });
        store.seed(() -> {
            synchronized (IN_RANGE) {
                for (BleCar car : IN_RANGE) {
                    BleManager.getInstance().unregisterPeer(car);
                }
                IN_RANGE.clear();
                for (Store.Terminal terminal : store.terminals.values()) {
                    if (!terminal.bluetoothName.isEmpty()) {
                        BleCar car = new BleCar(store, terminal);
                        IN_RANGE.add(car);
                        BleManager.getInstance().registerPeer(car);
                    }
                }
            }
        });
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMac() {
        String hex = String.format("%08X", sn.hashCode());
        return "02:00:" + hex.substring(0, 2) + ":" + hex.substring(2, 4) + ":" + hex.substring(4, 6) + ":" + hex.substring(6, 8);
    }

    @Override
    public List<byte[]> onWrite(String serviceUuid, String characteristicUuid, byte[] data) {
        byte[] frame = FrameCipher.decrypt(data);
        List<byte[]> answers = new ArrayList<>();
        if (frame == null || frame.length < 5 || (frame[0] & 0xff) != 0xBB || (frame[frame.length - 1] & 0xff) != 0xCC) {
            return answers;
        }
        int command = frame[2] & 0xff;
        byte[] params = Arrays.copyOfRange(frame, 3, frame.length - 2);
        synchronized (store) {
            Store.Terminal terminal = store.terminals.get(sn);
            if (command == 0x10) {
                authed = false;
                boolean ok = terminal != null && terminal.bluetoothCode.equals(new String(params, java.nio.charset.StandardCharsets.ISO_8859_1));
                challenge = new byte[]{(byte) store.random.nextInt(), (byte) store.random.nextInt(), (byte) store.random.nextInt(), (byte) store.random.nextInt()};
                answers.add(answer(0x80, ok ? 0 : 1, ok ? challenge : new byte[0]));
            } else if (command == 0x20) {
                authed = challenge != null && Arrays.equals(ByteUtils.invertBytes(challenge), params);
                answers.add(answer(0x90, authed ? 0 : 1, new byte[0]));
                Telemetry.Point point = store.area(Telemetry.class).latest(sn);
                if (authed && point != null) {
                    answers.add(answer(0xA1, 0, new byte[]{(byte) (point.locked ? 0x40 : 0)}));
                }
            } else if (command == 0x11 || command == 0x12) {
                boolean lock = command == 0x12;
                Map<String, Object> reply = authed && terminal != null ? StandIns.commandServer().lock(terminal, lock) : null;
                boolean ok = reply != null && Integer.valueOf(0).equals(reply.get("result"));
                answers.add(answer(lock ? 0x42 : 0x21, ok ? 0 : 1, new byte[0]));
            }
        }
        return answers;
    }

    byte[] answer(int command, int status, byte[] content) {
        byte[] data = new byte[content.length + 1];
        data[0] = (byte) status;
        System.arraycopy(content, 0, data, 1, content.length);
        seq = (byte) ((seq + 1) % 15);
        return ByteUtils.buildFrame((byte) command, data, seq);
    }
}
