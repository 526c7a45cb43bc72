/*
 * Holds string tokens that name operations. Each instance carries one mutable token for random
 * generation. The companion keeps a fixed set of private constants, and only the hash token is
 * readable outside the class, through getHashData.
 */
package com.seldebex.hnxacasdk.bean

class Flag {
    /**
     * Internal and mutable, so code in the same module can replace this instance's token. Each new
     * Flag starts from the same default text.
     */
    internal var GEN_RANDOM = "TO_GEN_REAL_RANDOM"

    companion object FlagCompanion {
        /**
         * Gives back HASH_DATA, the only way code outside Flag can read any of these private
         * constants.
         */
        fun getHashData() = HASH_DATA
        private const val LIVENESS_CHECK = "TO_LIVENESS_CHECK"
        private const val FACE_compare = "TO_FACE_compare"
        private const val OCR_ID_CARD = "TO_OCR_ID_CARD"
        private const val GENERATOR_KEYPAIR = "TO_GENERATOR_KEYPAIR"
        private const val GENERATOR_QR_CODE = "TO_GENERATOR_QR_CODE"
        private const val SCAN_CODE = "TO_SCAN_CODE"
        private const val APPLY_CERT = "TO_APPLY_CERT"
        private const val DELETE_ALL_CERT = "TO_DELETE_ALL_CERT"
        private const val DELETE_APP = "TO_DELETE_APP"
        private const val MOTIFY_PIN = "TO_MOTIFY_PIN"
        private const val SIGN_DATA = "TO_SIGN_DATA"
        private const val SIGN_DATA_P7 = "TO_SIGN_DATA_P7"
        private const val HASH_DATA = "TO_HASH_DATA"
        private const val SIGN_HASH_DATA = "TO_SIGN_HASH_DATA"
        private const val SIGN_HASH_DATA_P7 = "TO_SIGN_HASH_DATA_P7"
        private const val SYMM_ENCRYPT = "TO_SYMM_ENCRYPT"
        private const val SYMM_DECRYPT = "TO_SYMM_DECRYPT"
        private const val ASY_ENCRYPT = "TO_ASY_ENCRYPT"
        private const val ASY_DECRYPT = "TO_ASY_DECRYPT"
        private const val MAKE_ENVELOPE = "TO_MAKE_ENVELOPE"
        private const val OPEN_ENVELOPE = "TO_OPEN_ENVELOPE"
        private const val SELF_CHECK = "TO_SELF_CHECK"
        private const val UN_REGISTER = "TO_UN_REGISTER"
        private const val GET_CERT = "TO_GET_CERT"
        private const val GET_LAST_CERT_SN = "TO_GET_LAST_CERT_SN"
        private const val FROZEN_IN_ALL_CERT_KEY = "TO_FROZEN_IN_ALL_CERT_KEY"
    }
}
