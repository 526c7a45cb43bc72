/*
 * Encrypts and decrypts byte arrays with SM4/CBC/PKCS5Padding through the MSSP provider. The key
 * is kept in a static field that all instances share. The first encrypt or decrypt call derives it
 * from the device IMEI and a seed kept in preferences, and creates and saves the seed if none is
 * stored. Any failure while getting, initialising or running the cipher returns null rather than
 * throwing.
 */
package cn.org.bjca.signet.api;

import android.content.Context;

import cn.org.bjca.mssp.clientalg.util.CipherUtil;
import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.mssp.msspjce.jce.provider.MSSPProvider;
import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.utils.StringUtils;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Sm4Cipher {

	private Context context;

	private static String separator = "#";

	private static int keyLength = 32;

	/**
	 * Null until deriveKey first runs, then kept for the life of the process, so later calls skip
	 * the seed lookup.
	 */
	private static byte[] key = null;

	private static final String cipherAlgorithm = "SM4/CBC/PKCS5Padding";
	private static final String keyAlgorithm = "SM4";

	/**
	 * Both directions use this same fixed IV, so decrypt only recovers data encrypted here with
	 * the same key.
	 */
	private static byte[] iv = new byte[] { 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0 };

	static {

		// Runs once when the class loads, before either cipher method asks for the "MSSP"
		// provider.
		Security.addProvider(new MSSPProvider());
	}

	public static String generateSeed() {

		byte[] random;

		random = SymKeyUtil.GenRandomKey(keyLength);

		return StringUtils.base64Encode(random);
	}

	// SM4 key: first 16 bytes of SHA1(imei + "#" + seed)
	public static void deriveKey(String imei, String seed) {

		String combinator = new StringBuilder().append(imei).append(separator).append(seed).toString();

		// getBytes uses the platform default charset, and SHA1 gives 20 bytes, of which 16 are
		// kept because SM4 takes a 128-bit key.
		byte[] hash = CipherUtil.hash("SHA1", combinator.getBytes());

		key = new byte[16];

		System.arraycopy(hash, 0, key, 0, 16);

	}

	public Sm4Cipher(Context context) {

		this.context = context;
	}

	public final byte[] encrypt(byte[] data) {

		if (key == null) {

			SdkCryptoProvider sdkCryptoProvider = new SdkCryptoProvider(context);

			String seed = CertStore.getPref(context, "KEY_SEED_RANDOM");

			// A stored seed is reused, so the same device derives the same key after a restart;
			// otherwise a new seed is saved before the key is derived.
			if (StringUtils.isEmpty(seed)) {

				seed = generateSeed();

				CertStore.putPref(context, "KEY_SEED_RANDOM", seed);
			}

			deriveKey(sdkCryptoProvider.getDeviceInfo().getImei(), seed);

		}

		Cipher cipher = null;

		try {
			cipher = Cipher.getInstance(cipherAlgorithm, "MSSP");
		} catch (Exception e2) {
			try {

				e2.printStackTrace();

			} catch (Exception e) {

				return null;
			}
		}

		try {
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, keyAlgorithm), new IvParameterSpec(iv));

		} catch (Exception e2) {
			return null;
		}

		byte[] plainText = null;

		try {
			plainText = cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}

		return plainText;
	}

	public final byte[] decrypt(byte[] data) {

		// The key setup is the same as in encrypt, so whichever method runs first derives the key.
		if (key == null) {

			SdkCryptoProvider sdkCryptoProvider = new SdkCryptoProvider(context);

			String seed = CertStore.getPref(context, "KEY_SEED_RANDOM");

			if (StringUtils.isEmpty(seed)) {

				seed = generateSeed();

				CertStore.putPref(context, "KEY_SEED_RANDOM", seed);
			}

			deriveKey(sdkCryptoProvider.getDeviceInfo().getImei(), seed);

		}

		Cipher cipher = null;

		try {
			cipher = Cipher.getInstance(cipherAlgorithm, "MSSP");
		} catch (Exception e2) {
			try {

				e2.printStackTrace();

			} catch (Exception e) {

				return null;
			}
		}

		try {
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, keyAlgorithm), new IvParameterSpec(iv));
		} catch (Exception e2) {

			return null;
		}

		byte[] plainText = null;

		try {
			// A wrong key or damaged ciphertext makes doFinal throw, and the caller gets null.
			plainText = cipher.doFinal(data);
		} catch (Exception e) {

			return null;

		}

		return plainText;

	}

}
