// Stand-in for the IgaWorks commerce SDK's types.
package com.igaworks.commerce;

public class IgawCommerce {
    public enum Currency { KR_KRW }

    public enum IgawPaymentMethod { MobilePayment }
}
