/*
 * Generates the three-party arithmetic AES circuit and checks that, fed XOR shares of the
 * plaintext and key expansion, it outputs the expected ciphertext when addition is XOR and
 * multiplication is GF(2^8).
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Random;

import org.junit.Test;

public class convertArythmeticAESCircuitTest {

	// FIPS-197 Appendix C.1: the plaintext, then the expansion of the key 000102030405060708090a0b0c0d0e0f
	static final String INPUTS = "00112233445566778899aabbccddeeff"
			+ "000102030405060708090a0b0c0d0e0fd6aa74fdd2af72fadaa678f1d6ab76feb692cf0b643dbdf1be9bc5006830b3fe"
			+ "b6ff744ed2c2c9bf6c590cbf0469bf4147f7f7bc95353e03f96c32bcfd058dfd3caaa3e8a99f9deb50f3af57adf622aa"
			+ "5e390f7df7a69296a7553dc10aa31f6b14f9701ae35fe28c440adf4d4ea9c02647438735a41c65b9e016baf4aebf7ad2"
			+ "549932d1f08557681093ed9cbe2c974e13111d7fe3944a17f307a78b4d2b30c5";

	@Test
	public void encryptsTheFips197ExampleFromThreePartysShares() throws Exception {
		convertArythmeticAESCircuit.main(new String[] { "3" });
		try {
			CircuitFile circuit = new CircuitFile("AESArythmeticFor3.txt");
			Random random = new Random();
			// Each party holds 192 bytes, the plaintext then the key expansion, laid out party
			// after party as run assigns input wires.
			long[] shares = new long[3 * 192];
			for (int i = 0; i < 192; i++) {
				shares[i] = random.nextInt(256);
				shares[192 + i] = random.nextInt(256);
				// The third share is the byte XOR the two random ones, so the three shares XOR
				// back to the byte whatever the random values are.
				shares[384 + i] = Integer.parseInt(INPUTS.substring(2 * i, 2 * i + 2), 16) ^ shares[i] ^ shares[192 + i];
			}
			long[] outputs = circuit.outputs(circuit.run(shares, (a, b) -> a ^ b, convertArythmeticAESCircuitTest::multiply));
			StringBuilder ciphertext = new StringBuilder();
			for (long b : outputs) {
				ciphertext.append(String.format("%02x", b));
			}
			assertEquals("69c4e0d86a7b0430d8cdb78070b4c55a", ciphertext.toString());
		} finally {
			new File("AESArythmeticFor3.txt").delete();
		}
	}

	/** Multiplication in GF(2^8) modulo x^8+x^4+x^3+x+1. */
	static long multiply(long a, long b) {
		long product = 0;
		for (; b != 0; b >>= 1) {
			if ((b & 1) != 0) {
				product ^= a;
			}
			// Shifting multiplies a by x, and XOR with 0x11b reduces a set bit 8. For example,
			// multiply(0x80, 2) returns 0x1b.
			a = (a << 1) ^ ((a & 0x80) != 0 ? 0x11b : 0);
		}
		return product;
	}
}
