/*
 * Maps an app package name to one of two fixed key strings, a primary one from getPublicKey and an
 * alternate one from getAlternatePublicKey, and also builds random look-alike keys. Both selectors
 * compare the name against the same seventeen package names in the same order and fall back to a
 * default key for any other name. Each branch delegates to a private getter that returns one
 * string constant. generateRandomKey splices 341 random characters between the first 44 and the
 * last 7 characters of the string from getBaseKey. No state is kept between calls, so the public
 * methods can be called in any order and as often as needed.
 */
package de.peldevel.apk.license;

import java.util.Random;

public class LicenseKeys {

	/**
	 * Picks the primary key by exact, case-sensitive comparison; the first matching branch wins,
	 * and any unlisted name, including an empty string or a listed name in different letter case,
	 * gets getDefaultKey. Because equals is called on the argument, a null packageName throws
	 * NullPointerException at the first comparison.
	 */
	public static String getPublicKey(String packageName){
		// Each test compares the full package name, so a prefix, suffix or substring of a listed
		// name does not match and ends in the default branch.
		if(packageName.equals("de.peldevel.apk.autostarter.donator")) {
			return getAutostarterKey();
		} else if(packageName.equals("de.peldevel.apk.bootmanager.donator")) {
			return getBootmanagerKey();
		} else if(packageName.equals("de.peldevel.apk.freetzmobil.donator")) {
			return getFreetzmobilKey();
		} else if(packageName.equals("de.peldevel.apk.keeprunning.donator")) {
			return getKeeprunningKey();
		} else if(packageName.equals("de.peldevel.apk.notifyclean.donator")) {
			return getNotifycleanKey();
		} else if(packageName.equals("de.peldevel.apk.receiverstop.donator")) {
			return getReceiverstopKey();
		} else if(packageName.equals("de.peldevel.apk.searchbutton.donator")) {
			return getSearchbuttonKey();
		} else if(packageName.equals("de.peldevel.apk.taskmanager.donator")) {
			return getTaskmanagerKey(); 
		} else if(packageName.equals("de.peldevel.apk.enhancedtoast.donator")) {
			return getEnhancedtoastKey();
		} else if(packageName.equals("de.peldevel.apk.customshare.donator")) {
			return getCustomshareKey();
		} else if(packageName.equals("de.peldevel.apk.lightningwall.donator")) {
			return getLightningwallKey();
		} else if(packageName.equals("de.peldevel.apk.unbelovedhosts.donator")) {
			return getUnbelovedhostsKey();
		} else if(packageName.equals("de.peldevel.apk.protectedapps.donator")) {
			return getProtectedappsKey();
		} else if(packageName.equals("de.peldevel.apk.ownorientation.donator")) {
			return getOwnorientationKey();
		} else if(packageName.equals("de.peldevel.apk.wholeready.donator")) {
			return getWholereadyKey();
		} else if(packageName.equals("de.peldevel.apk.viewpasswords.donator")) {
			return getViewpasswordsKey();
		} else if(packageName.equals("de.peldevel.apk.zerotransfer.donator")) {
			return getZerotransferKey();
		} else {
			return getDefaultKey();
		}
	}
	
	/**
	 * Mirrors getPublicKey branch for branch but returns the alternate getters. A package added to
	 * only one of the two selectors resolves to a specific key there and to the default key in the
	 * other, so both chains must be kept in step. A null argument throws NullPointerException here
	 * as well.
	 */
	public static String getAlternatePublicKey(String packageName){
		if(packageName.equals("de.peldevel.apk.autostarter.donator")) {
			return getAlternateAutostarterKey();
		} else if(packageName.equals("de.peldevel.apk.bootmanager.donator")) {
			return getAlternateBootmanagerKey();
		} else if(packageName.equals("de.peldevel.apk.freetzmobil.donator")) {
			return getAlternateFreetzmobilKey();
		} else if(packageName.equals("de.peldevel.apk.keeprunning.donator")) {
			return getAlternateKeeprunningKey();
		} else if(packageName.equals("de.peldevel.apk.notifyclean.donator")) {
			return getAlternateNotifycleanKey();
		} else if(packageName.equals("de.peldevel.apk.receiverstop.donator")) {
			return getAlternateReceiverstopKey();
		} else if(packageName.equals("de.peldevel.apk.searchbutton.donator")) {
			return getAlternateSearchbuttonKey();
		} else if(packageName.equals("de.peldevel.apk.taskmanager.donator")) {
			return getAlternateTaskmanagerKey(); 
		} else if(packageName.equals("de.peldevel.apk.enhancedtoast.donator")) {
			return getAlternateEnhancedtoastKey();
		} else if(packageName.equals("de.peldevel.apk.customshare.donator")) {
			return getAlternateCustomshareKey();
		} else if(packageName.equals("de.peldevel.apk.lightningwall.donator")) {
			return getAlternateLightningwallKey();
		} else if(packageName.equals("de.peldevel.apk.unbelovedhosts.donator")) {
			return getAlternateUnbelovedhostsKey();
		} else if(packageName.equals("de.peldevel.apk.protectedapps.donator")) {
			return getAlternateProtectedappsKey();
		} else if(packageName.equals("de.peldevel.apk.ownorientation.donator")) {
			return getAlternateOwnorientationKey();
		} else if(packageName.equals("de.peldevel.apk.wholeready.donator")) {
			return getAlternateWholereadyKey();
		} else if(packageName.equals("de.peldevel.apk.viewpasswords.donator")) {
			return getAlternateViewpasswordsKey();
		} else if(packageName.equals("de.peldevel.apk.zerotransfer.donator")) {
			return getAlternateZerotransferKey();
		} else {
			return getAlternateDefaultKey();
		}
	}
	
	/**
	 * Returned by getPublicKey for the autostarter donator package; the local variable only holds
	 * the constant before it is returned, so each call yields the same string.
	 */
	private static String getAutostarterKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2r8lCe9P/GdzHQ4UJrnx4h91RdGFztrMANvwNf2Xr2r7KP8eLF8OL/tPYKdwGXLMEyj83TGaOZH523pmm1Tx7bpDnnst6brsMYsWd/lA555hcFCATjZroWp8KVEqzJ6QwJAip+KBVAwaXhGwHKSyBblTB3F3oYb5jYHijlLbJclhsiS9ybjkJGeS4KTKFk6fh8uXrp1iRjyjHKm6vdCkA7TxPdicVvmxWMgo1WDbkKg0nFnEePl8gGpU2YZLIEcz1YUMTDIitnm8YfNaznjykUvyrpKHqg8ztGkrpn/ucQoRGu6zjJL5XPLuZqNPP8SxyzsXGrqUZce3Ji8YdXccbQIDAQAB";
		return key;
	}

	/**
	 * Chosen by the second branch of getPublicKey, for the bootmanager donator package.
	 */
	private static String getBootmanagerKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6dMWAi2L+QE4ed4JlEH5+jfmjc5kEI94SpRnUYr43PqrbcQfhAIjXqbIgBAE8XWDwc/5ixmQRmiy0h2Fx8wtXo7ZabYS2bjk1tLTQqYdj2kLI5gmZzmL30x5qNUHbJL1Gq5srPzupzg8D1oosIjJsoIUjsRQgL5LBdXCKnMGZ1tooLoLlN+Ol/PD3rgh7YWzvcB0i8ekhvo6VnQ+tN2OWz71u/VL7Ac8LhKajQVN/WjRYQL8obKmKrhcMaGfLKL7jt353DDgl5pzh2/J4EzyPmCk5CJFb87OD9PfBc+JMS3KXks5FKLNZkU+GcIMzNnjxcDmur46FqePzacVlwwcvQIDAQAB";
		return key;
	}
	
	/**
	 * Returned by getPublicKey when the name is the freetzmobil donator package.
	 */
	private static String getFreetzmobilKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAt9/c6Rl67c8bnu7oqYUBMDgpwqTRqDVXLNO7kX/ev2i2fSjh9XClNO5cuN7FekWyoiCGJTGlZ3Hj/zAeEf/SJAYhzpGAH0vVt0uoeiW4/6r9pVqxLjBohBPAw1Uv/26ZGvgJLESSQNdhcQMX/POC8M1wrSywfzdfKpCa94dM3wuAS3t7Y7X+Ib/8tfHcH71o1cvLAivSxpgPPRrXLobdWGzg35Ym9MJTwQBy6ennYuvY3KoojM9mCowC0qpEqvE5VGmexFLeAjQKGpRviTaWTLAbyLgVE8M5YyS1DPueKR3A6zPBsH0dAiPeGMW2cz44ESddriJim2nCAcpRxv6GywIDAQAB";
		return key;
	}
	
	/**
	 * Primary key for the keeprunning donator package; its alternate is
	 * getAlternateKeeprunningKey.
	 */
	private static String getKeeprunningKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuFzeK48fRUSBnyeYERqb9oo40hX3eDtJ6Os1y4hTtP74axlbQsYWs7nFgZWGXG3DGdSNVpNAuOTA2a8WXoFgmpu09fnoRrjBKeUuSuvIV1NKlZtOdbCpjfGPMrtA9sa0qanmudIr2axpHIMoE4HWMXQ7qoJvL13NRuebn2ZJNSzEdmRyZwiuWjabDBahraK8AqIGI5FY0gK3jARtsbv2pOtwJLi2cu5Ze7eV1crT/bxZuaIQeNbnDcdJqBz6MHB6ECU6v2iYQ8FD2g7429PZdBs4xOjTefufE7SBnV6GfAN7qPkWE53LST20oVBG2Ng8vVUjojq5+0jOAp1Yyt4KtQIDAQAB";
		return key;
	}

	/**
	 * Returned by getPublicKey for the notifyclean donator package.
	 */
	private static String getNotifycleanKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA94AWwYfpwcr4hLKAHfR1tzgv7dWAQon/A4cVZaQq3ZW968l/XEh7oByiKhffrotw1NF/fnrXtKjcSNLBQaX0lVp1XMwyS6oBI8dcRgw9bZtSajE5VfHF/JIneTceqwy8uWbOQVUvJoZHiqMlQyKO1iYcAS0Wsdjn4xSswhy2IjHZvvB5xAjlrjgBUWzo53q2N4MXSEbR++J+XeWUdsP2rPjl+NLP2UnWwtQxRDsQHV/h9zJ6/DmQslX2cBxzN4DXbAeUUNPxVLcRK659dGw2xR6junb+gQmrfBrt5MUMw46XJnOsBjdvZ4J9+yWJCMuFkwuc/jgFRIotg12LDR6GyQIDAQAB";
		return key;
	}
	
	/**
	 * Primary key selected for the receiverstop donator package.
	 */
	private static String getReceiverstopKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsQMK20vL8YdbI//Zqm07voCS52eFo28jePVHfT7QdCGBn79jOpwXKgD4tBQiBgwKm6sa0qEZx2TXWV6VoBWuObhJ14opFYy3grg0BXDWKHsJDWDhbqSsloU34DhIRnCyzA/RTvbfuekaWjvYp/+gHuMRCf7DBWSiOZDDeLOQZ1Q0jtir9jkL1QPDSSPGfFEyhevPzRCGcBKCPtHp8Ri6o47YPHelKbfTA1LvB8sEx2wM18vX1qYHDiyKd+pCdRWrLKj0B1nqJoLuChuPbSFFj7W4mLrv9TtWKVtEAZ74gjp8S2ClcISXcjPwqrmA2adK1qM7M6fF8uh1btDllpm7gQIDAQAB";
		return key;
	}
	
	/**
	 * Returned by getPublicKey for the searchbutton donator package.
	 */
	private static String getSearchbuttonKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzV1wYbRU9EhN3uQNZpsgAjxdzIsNF9iXfxs8KqOh3V0lGNbIaHW3REIZ706A3rPK9atzU4d2I/3GFtpIw8RlaJ2s53rtGDh7vcPu8Jpti5zNj1qIRRTSpDOUrTu8PTUWFbV83K7OvBMK26z5GTYctV2VQP7G7LqtKkyjXovx8b5xSkExuh39duaMOzG4dCyK1kpdQnyq6PhJCor4QDIowp/qKkNkLoHePQe8SxW//VYt/bv97jJqZNyBqdhyRcjHugCwyYgxpDQCJxxIYFGtYD9l0UOqkYsbwz9Ck7KK0+yzHk6g+UKTUDSI5bJTSGvHV3qBcsmy2JyyiZN31UnDXwIDAQAB";
		return key;
	}
	
	/**
	 * Primary key selected for the taskmanager donator package.
	 */
	private static String getTaskmanagerKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvmEB4TZNZeURQ+Edd9H0lVRj/8GuwFCzI6U+WPVkDMybm9VEiikpU7x5QuCjdpD4TqxvCnWhlSZEJNLp97ejvgPk+VnNyyvAXWMFYTDPSI0gSXQOmAh/dggJ05pDEvfiX7MMWPV+XWZFD+scUiT6znOs2iMXbAdte5YjPzPwtvzSOM7b0bc6OyPjMwWCsFADQmx/vQIskB+r4martyXTcGUJbzm8rsfqukoXe7u9lzT0tVHW/6xWg9dXufrE5odbuOa83wOAQbn0dDrA9fE05qbeQJtRuJ/P5nMf+Rr+rtJM9nFoP5Cse3Gsqbj+aWz5JdeuUe6sFKEMaFn5L+A64QIDAQAB";
		return key;
	}

	/**
	 * Returned by getPublicKey for the enhancedtoast donator package.
	 */
	private static String getEnhancedtoastKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtoXy/PTyoq37cupEJRBLYW5rXZdH2sw1CpKeNTdr33tVQ+2Oo1c6EVEK9w+KvFwQJgmJTd5lWSf2m6g6oe3LYC+JhjmExSK7lbDebkxOk4IiWCGaDSVJKwh5MZTEP729NhmwzuqL0L9roxx5SQRWCIuzCTZ/NkoTdNMd3IjnhdS6Z73PIY7IXYBms15yPfQb+fW48f98DD3qhpUs5bqBJVXrJdMrV64nu87Dp5++AouaoCD2uIDdMX0RZj0LWzjMCqYl+RcIFkQWzXpnEgAM84MFYWee0oZ0ajykQLD4ZSEDoFQI6EJJDlAbAm3GkpYXEY9HyDolOgyhlOf5gJntiQIDAQAB";
		return key;
	}

	/**
	 * Primary key selected for the customshare donator package.
	 */
	private static String getCustomshareKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwcqVFGnpxQ8ipP1mXhFcMfssb636jiGZqyeTVYq9GfWPBBosV7hQOmd6fxratBUm6EyDCkeKK+uLmQ4H3I3FcIDyER2f+MXrlxKvpnILxBGWNL/H5QliIrzlPVRMAdRzFk6NWH7rI0czD2tfBFy1WsoExPVUba3ZzctaBmdNd/922As69IOwjCt1uK9tHTee0kV8z3Rfkcj0MppgIPWhQq4k6rt++OIflRivf+uQN9DNJvd/krmFqlEa9BVFn5IL5MH4INJLadpGwL1CRMLFEMY9UyAKbHI+S0c4B4a4Zdtycvo8tKLyaYtISK3oUN+Cw/Msf8J3BYZwBo6L9LSZSwIDAQAB";
		return key;
	}

	/**
	 * Returned by getPublicKey for the lightningwall donator package.
	 */
	private static String getLightningwallKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqQyUIZPePpQ/XLqntx21QaEKHr9du3njOO/QNc91J+qwFQqqTT4k73cHM5GdQYhOd7emDETo9s6k5ZyOBi3qSpRDCQRdq5ZBbQSLnCkrlwxIemfxetmKNOQTDE2gisBrgwdHX5ffkIeAj6AiBouzxPtRne9lRw2+FI7upLj0GEqKTDydn1vkYdI2CeDnckmpo86IXUUoWcOPbHdQz22eSz/QVB/Hrh7BzUB/zpFpKKfuYWzqwMz0UX0+5d10VPu3wH4utX0dn7RjZbDQhmmdZkByt9d/JjWUHfAxrBo0vIaYv+Bpztd/co4lAQcVPLwdaPuKYphiIzyrPdaB4aRFGQIDAQAB";
		return key;
	}

	/**
	 * Primary key selected for the unbelovedhosts donator package.
	 */
	private static String getUnbelovedhostsKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5MFCT9OX813btrx9SYViv+K1evXLCc4hRb28cJkZY84cLO4wJgYJ3kQAG5mbLuEyQslFfOqyAQLhuQ9kpnjB8ItADZT3i0kLLllYAI4O6Rsc8HE88iH56r4wE+zaQceud5ho9mGJwBG6VpkjS01UafDSYtilbiXx2H3Af7Ui9+IjNUCEzNOLHBAMfyqCxlaeNlm/HjnO3XxLibG1rQAlDCLe/O5iugdcN/kjEozRegUgNdZ+HlZcjMh14BIugP0yAYglMY/QGFq0s+ItPprEWigBZCo+td3c4Ppj0cizrc3T4dIS9qbwpNZZWEhc71efA2S2v+KqBATNzdRS4eM5UQIDAQAB";
		return key;
	}

	/**
	 * Returned by getPublicKey for the protectedapps donator package.
	 */
	private static String getProtectedappsKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAv6m/YNRFiUwk95M38CpZGcledw1CpplDeacN/z/5JuQmiF+rdOyhXVCOMqFqpeXCbOE0NXcf+UJ0kfoSu4YOK+9wrEopJ+p2KOyGl/TvOUzn/tr3xkpaUbJo7SUrg4QJ5Igg6QsdWnRtdlx0MCHCFFYhelVocZDL5HLIrJQQWkL0wtoxvvZ1ouW2hhz+TkrAMNQYyzjuDxmrSc4VilsAdxagFjWNVdGMjk4MJPco7F3dZoWAcT6+wwZJPi10E9I9yPPklq2CvgnyC2pXL3DZepBgjYQ9SyqvehOeSaOjeZyBcza8cSlSUTrtY89KrX7j0SXHjvUam+EuBlwV0XqF0QIDAQAB";
		return key;
	}

	/**
	 * Primary key selected for the ownorientation donator package.
	 */
	private static String getOwnorientationKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArqwUxMuHULOCkjc4E2lzLtah1sH3ET150ZkrkGvnuRtgmPXXdELh/YFkqKRCQ8xdOLSQUK1v/G98Qhp/mT45ZeMne9nj7vHcVLzZXf+DDrXdx0uP6EI9TU5M43PDhH4AnmRjENeVKb+1kYdGHjr2qu/p8GHk9Li23uuUFxTZSchTDYLX8kznwRcvzF3txhc/ALNEF2aNEHtPum1RNc8S6x7sfZbCm1RHSkPVzH01oMaRyyvjrqK4nwCrQ9xQ23W0iKdMCOoRKf1Kdf4JmauAXsEtoH2So7sBP4SzEAktXxt1Kxe8hVlrHWbyMsCzd05YCKbhcHfMVTt3oDKaK7PXDwIDAQAB";
		return key;
	}
	
	/**
	 * Returned by getPublicKey for the wholeready donator package.
	 */
	private static String getWholereadyKey() {
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1CKr70hrcLUDGfi+n6UXVv2paQqZDbQnluRp9C4TBqaMu37A7nDnK85chyENHIyuz61O9DANoBC2/pUSDsTKfse7DSnl117mQPiJwxPkgLo9pTX8D76xDDK6WexAOrDDsyYoCBJYiMw1N0NOeHz9O4bKfGTUS0Me/kPkuy0By0yRz7hcJo1ZJj1CvTJh4YoGvcmAX8CizWArt5fb3rGuuApEa0NG71icu/hbi9Von9M/gn6Mb66sAkFEysLURlEPVNUxh9+grfgU9dgibbKIYjNOAAj41FgcywIMh0Mb8nd0FcbX/+r9afNB2fSItJyd38SqkmHyirwq/NQBcHDfswIDAQAB";
		return key;
	}
	/**
	 * Primary key selected for the viewpasswords donator package.
	 */
	private static String getViewpasswordsKey() {
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxe5X5E/KufotBS5z3v1RcD4RJmZFGEd2pDo51/mNicm8nA8jYMMrwMMY6EqWTbORzqeu8Oyqq/LWKDzwOdcjort8V/OAPa4U1WrVXmhaE0ORt/JKrJehOJV0KWbGHvOjEf4UuuubaIgNdJI05p1GJBPyWQBmCb0QGrpulEZhZ39PYnbN3Hxz7j6TYj0bPjA0f3cND9IPtdzjuFqLryumdOGo0O4FsiQbfJmNBySRryP9Hvobyj9IBi5lK7IvcZxJibW5T+j6j/Yw0hidGE4oStVqPNgMzwRr2JKiJYaFfT8T0/bZJh1YeYqL9xPP6wwO01vN+yrXJ6O1BSZqEC3PmwIDAQAB";
		return key;
	}
	
	/**
	 * Returned by getPublicKey for the zerotransfer donator package, the last listed name before
	 * the fallback.
	 */
	private static String getZerotransferKey() {
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAr0AEwr1qQ1k/SMy9e/zwSELhUNZ7kVzSeDCxwmXsfqZ/nuZth6ZzFOaxXRp9Mt61dnSqbKHNcHPzkLZwUXDVoom4i9TelrSdyfQX6DXBqz94k1jKY76WuoOV9BegIe+9OLyE+zd7ameHOy4mvf6t6COTzcQfZdpEa8MXNtB/16mS4Q1e9bNoTZQ+m+BnKjVmM8QYuosu3YcOS3X6k0zmF0r7braWiiN6AQC6OoC/J4ZebntVXIvhLMquB5PHqSAVEHI1+gq/avfYLW04hcryAt8ZdXrbzNOh3XBqfX3ftipXbojlm2a340PSeSk4JfTd66VgV08SAKqIkaIHtTuutQIDAQAB";
		return key;
	}
	
	/**
	 * Shared primary key for every package name that matches none of the seventeen branches of
	 * getPublicKey.
	 */
	private static String getDefaultKey() {
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6SeGzs3KLEuHhUEcB5MYIKhnWsgrinMhcQdsbdMbEKju+JxFnAJ0NqSMd0oRDzuE6aKT7SnXfsWUI50IKDHAMWfFUAdCrzf9ASYQUuFRVkSmnGo9u+Jpgq77nBJiEqQ+k0HRGWupWi+4hsAVcVVTWZO22vEg4p0JGIPddN+rC6bIekbQCfz+SoyoAhU/t9tzXFpSpz/w1kR0YZOsNath4CfvPjnPgKgh7dkaObMTxU65PSpDlv1T8eiQUFflBX5qobhMWy04iBbNZ5h1QTB9JXmdcbjxocVPExtM77xiFNRcqJLSDsmAEY5MXNKxLZ2wKQrP0LnxK7Xu3Ij7h5KxuwIDAQAB";
		return key;
	}
	
	/**
	 * Alternate key for the autostarter donator package, returned by the first branch of
	 * getAlternatePublicKey.
	 */
	private static String getAlternateAutostarterKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqMp+imdIT5L3SdNYraEI91HvamFx8VL0Aw34YXtfTvHK8ivL5KiuNVZbtjBU/j42Q53cTnIKk1Yrb3lRESHil9U2jZJBfgldrnRuUf0Pvz6s2VFbsEIyPxBJvSHtClRvgyLrsEz8ii0PK3zJFQopRoJWgJpv8g4gJVgDS1YF8KFTaBds3kmp16NXJw4uNLd0qV7nJhkQ6s6YEkBQfi6sKIa5sy0X7uBpY26MzIx5rAYFVxwJvHGqBXQyx/2rQ4y6V3ZbjEGgT4OnseZBcJA8x/L9p4vgjHGIdVhusBPPaQLOOXebJBQveu6Ira8ezePPdSytyOjavmbd8ALuoNg8AQIDAQAB";
		return key;
	}

	/**
	 * Returned by getAlternatePublicKey for the bootmanager donator package.
	 */
	private static String getAlternateBootmanagerKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5MM7FlV/km4qqu0z8ckiTnkvz+NOLscQVy1MtZrf9MqLDCHz2DUTVYFfE+frlsqbJ2YfLcKFr7eoKecydUyBTfN2Siob/DlB06PYrzng0w6yQd+Jki5boI9WJ/Q/wR4BN+A2n6rwfG+5qrORgp1pCFMVpyssbRQ28ofc+ufiI2VxYFlG0aOGxXAdTPKh54tCWaODotGxr0Cb6JZHjYNRnTpaKCay7rwxx51sI8A0VSdNY+wlACYz8oLwJiRcx+3MKbrYCu0CyuWuxbab6Dma10WQ0TD4Yl4SpuawO350+tRzC3vyLBuLyZ6ma6I6IMRvdz4sxHDwbsfdP9RFWCDWYQIDAQAB";
		return key;
	}
	
	/**
	 * Alternate key selected for the freetzmobil donator package.
	 */
	private static String getAlternateFreetzmobilKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAv+TuCSxSuMbyfFHrDDuKFb1XTTTxedzc6DenpyhWVaSQJaMigWRa2tjyJlpbAeMA/2KtZk/NuHkrWBI5qPkzb5S6vxP7KOKZ5T2tF2z+ZkY6qINVUWUGHbNGd9EBZhckLvsUj1HvQdh63sVHuFmZOJ8nWFoSAcuUPN59Ai+Rz1vq4kvkj+6wyxJWFyuBj3ODjvFrY6CcQB2ikiRkOW9sLECiYDEkxz5kipyYxxd4hU6Szc3Etx48jHCw1Es2JHIgOk7PPM03OhpXoT8bZQ4i4Q13rhTUNFvUeiz6V7U0jRo4dImryd77wh3m2fnQ8Xw6ULXb75uhJj7+cwtwMtax9QIDAQAB";
		return key;
	}

	/**
	 * Returned by getAlternatePublicKey for the keeprunning donator package.
	 */
	private static String getAlternateKeeprunningKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsuo9gPwRY9IJO1dd1PRmxceDyh53JTPg4pDQMNfnZwNg99PThVJ4HWuDvOh30AD7Jg97XSCOuucWTLdphiDQZtaC17J72Xs6BEsci+kM4bLJC+5UvNe8+bwEjVr7N3LtNiHe+p+QiWq8RaxZmkc4y2S20C/7V43Fjaez3Y3odqqNC1DMtN0MZzmaoW35+W2gx9Eak7hflNUQoXAf49k8+KBSQMknERd9bmv8IUis+MTOuyAohus+f7a5ASc0imcENAQCmAUiBzucH3oV3g2BB6LUs4Nlzyqdtw1NiJyzvpE/s29uDBit5mVTCVrYzltA75uiEwN767RWyY9yw4k/VwIDAQAB";
		return key;
	}

	/**
	 * Alternate key selected for the notifyclean donator package.
	 */
	private static String getAlternateNotifycleanKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2dgugJLoGBtLmt51JJ6zDESnBZ4alzkkesFWm9IAYcjfKh0cE/k9ky8fqxFDbgn2kq5fJpqB8DyhvxmSD70jlxctf0WrqZSGJDVxGkQTHsosXZ8wdeLUKfM8xT+Q04dh82MJC/9WZ8wkVH8vzp2CdVhdt+42IJTCNirW06RU0FQfU4ziP+c1Ej4HGQq6+uTk7gc//r+lZaa24R64ywR2Dkuh/62EQXVsqZ88W07JVJr5gjc3PnO9faqNZCOR9VgUblN3HUiyE/CjEjyZWiqjoRze65EWxF1jkZa37XVVr7Xu29wt7RbdmZqIvwpgSEuRFl4ARjcUAnEZTH3q4Sk0rQIDAQAB";
		return key;
	}
	
	/**
	 * Returned by getAlternatePublicKey for the receiverstop donator package.
	 */
	private static String getAlternateReceiverstopKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvWRsu4mBIGLebS94lWEZ83WgXQuLXVA8ho7zRgMzUvj5EaYUfKc0tf8yKD5vsfVzXK1eJxdKy+UrksenKpph6dntad7Yoch0V1aOahoW9tqgUJjjUNGU45H9Rw3r2TQKjnviILcXYnNi7pffZ2FDgrVcq0EwW0KatWa0LY0gG8U6h/yTZjET4+LQJLfIZzvj0Ft1w9wveR1mB8KxwCCTl96Wqk5iD6P65/evICO9uPR16ZchLUiYfhFx+wZMxcuem4ZSZL+FNMtV0Y9XJXk4NUxSzcc9fajYuHBiwb8iE2JFG0ujdzmXFgGGixl9Q1RNi8GHueHRFVQ0Xb468UGRoQIDAQAB";
		return key;
	}

	/**
	 * Alternate key selected for the searchbutton donator package.
	 */
	private static String getAlternateSearchbuttonKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3POKdb+YjoH9EhLzM/Sp3E7C60uK5IPlvupbMyPT/ltrnn8I4+WD3itKRYoq3Ks87wkUysSnhAr4elgCngHflJlfm6WHpXob+mHtkOpFZxnOFuUV82ijGzxFljeuwFUW5RvZFw39J5QW5KYh0TfYgpB/FMpZiUZkUtwUOk+GZrTUErvVHLY3C4kjHg/TCM0p48yOxib+LYJsj54lF/jVveoha0dOcu/VzsJDkOB+e/Edg1K0zAeQRQQh/h1Xbuh/t29cENxCNBJXDozLNIlPKuE3nKGv62BO522c49wJTA1iQ3Gg1bVc8EGErEbF5l8SDfJW2K5NTtS765Wdvjs1gQIDAQAB";
		return key;
	}
	
	/**
	 * Returned by getAlternatePublicKey for the taskmanager donator package.
	 */
	private static String getAlternateTaskmanagerKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxTZihtV1/N/bcbUFW3x6IaVBQWQdp+bI5f/3XwFBi5v66UxEzTgUi+y8Q/9zRkmJJilHOy+qqBy6rYijA+Js/ruhQZb1NjL678eOceRZttQUpur8hmYoLPaaxKz4rqrgICi401PCb2F6K0D0OR8CKlVOYi6TPJyBa0WTGA/HAf99LS3yLgCLFIkbbX95Xz4MOB5bqq0tbmIWYXsVH1Tt+slBPa8UHqRCJoLmbFD5bSMN0cGAMmjqqfU8LGQt8YMCEXl4m3oSeNGJIWdYt+lSpxYegi+zACItDUtF/KpdFXO4p7YGgEtqG25Umx9nbtZ0YjH4opJedhiyOx5rNWYv/wIDAQAB";
		return key;
	}

	/**
	 * Alternate key selected for the enhancedtoast donator package.
	 */
	private static String getAlternateEnhancedtoastKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzzPlES4EePDFLUH0Z7BNzY9KIVgpn4lBsmLj5qAe/mqfXmIgT8W29e3ipLhs1V/eO/MXQI1ubZzx18q+Ba2PkgPkycPfNtIo1AmbFjTL/rHDR0tDs479E5brNZ0jtjONIlNZRsG8axjmUznNm0shRS7kpHr3uqujCH5zyWBCO05PUR+8YxI1aGcC8rD5Ylj9TIwWcfdmhJnNoAc7yw853Ed0RJhtK7QhIYBb5FcGdQwuqui0dkcccBxhxzrDg+dNbzsNWFw1qfOx+or5A4hHVbZRncdeICeuVCweCgi44cQMDLjkkChz3f3nV/hFTYR83A6WQGXu22XYOwK2N5AHAQIDAQAB";
		return key;
	}

	/**
	 * Returned by getAlternatePublicKey for the customshare donator package.
	 */
	private static String getAlternateCustomshareKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApNki9qgK3OmRclROhppCRMNY1cPOm51NJ/0dKMFIemNto2MG/9Jt+gOBpJrCsvXLwQC07Ru/o0Vzowmc09VX/MgODvn9hSBT/M6YrT5BgwsAVFjOE1Ce95kZGuOUW5NknrPIDIA8b/mXfkPIHsxdpm+ZNasjKblthp9Dcxgs4iN8ix8BSLnT75Zhci0YwZQn69+kVSlZUMfkuxwDnn5DGIjriau/w+13smWj8VuilY0H8g5MhrskmZW012y8wTVduPU6rhMr7NP0jHcSz5tpuaAa5AEe1T4gjhcPlANOW8grzEC7/ARdLMkSe707HiWeExooXTZIUwKjN5wMvLDakwIDAQAB";
		return key;
	}

	/**
	 * Alternate key selected for the lightningwall donator package.
	 */
	private static String getAlternateLightningwallKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwYpKYQ/ONg7B9t5VfC4UGchtyH0im/2/O7DKPBo8Wth1TibsD+fLALtiV/g21Y5N7EZYhM0x0zv9M7m0wc8E09xT7x18EjY+aWEkH0Wi5TWPXYr1m2UtaaVcEEDlhx8yfDYgavo/QylFTOjyBeTu+/ERv0VhncPO0XTB/cZNmx9ITlOTRl027JZkw9YF8uj5jb2PC21xLxC7AeVd3zAD4hzOKX6NL2rDeoJLIMt7ccB8n4eoTMKFj2QHulnA2Cqi9L5bGEx6V15oWBNid8I3Ml83uTNd6p/CSjhFelEylWbGFgQewS722YFlPeIkz2FvyviHIcve87HOPgfm9e/P2wIDAQAB";
		return key;
	}

	/**
	 * Returned by getAlternatePublicKey for the unbelovedhosts donator package.
	 */
	private static String getAlternateUnbelovedhostsKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuFuIN29F7CJYF7EIyRA+yEOJfJvRhZzHloIUG+Jc5oL/FLELPRns/zghFsTZzmB+XXNctaRs4pVby0LWjV/8tgItmF9eJ140AJExBzCNkO/HoKAna+nbBcxk/SryS9xD5dubVrQ8nnnd9wOYt7LugZTIzHkaIJPUs4fJaTAtZDHztUiUx8xy0Ny2/pWwwK79DBvnofDtiZVyKBr2SMWK0nilHEaKDMW80/LvJ8DqqE+I+OyF5gJpqbOeCu6a6aQlJ5dwp8tmPVlkZk1vYXfxZXpAk4+Sc60fNZ8YGkuBbPMcitc9eN2a4FRxriIwLraC6no0FgyjhgsflMhfD4ac/QIDAQAB";
		return key;
	}

	/**
	 * Alternate key selected for the protectedapps donator package.
	 */
	private static String getAlternateProtectedappsKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAva8ty3pEN1E0qU20IHmgzeQgc1w5Dcw5o+sPJ0xpBTxY9uy/jKE+fjrlGMss+lwXaZIxYbpcNDguBvQ2mkuW7xLJ3X2xM6kW3sfGZNxGI0gOY4WgbEizI0q4mDhFW0cf4oNf+pSQ1J3toifU24f8wrcehdblP3B7ZGTh9kFrshmL1xCnKY6SldimTA5f4qO10GgSQfau692bfu3dC2Srd6JSGQnbocnJS9DX31fKGZ19PGmUvc1/MgiDeb/pZVDq9A3u7PGPGY29dgjvr1EtJ2h+T+QfoIGHoMvj8jz92dDvj8CFOWXKU5R11P2MIcaZ7hdY6z4vSLWrCvZ7Qnn8nQIDAQAB";
		return key;
	}
	
	/**
	 * Returned by getAlternatePublicKey for the ownorientation donator package.
	 */
	private static String getAlternateOwnorientationKey(){
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxmG5B+lNM9i+Sz+pt9B4/RsITzvfnYvyl37gvRYZXsalwT5XfPSB33gPehUteVzmkd/VRpDdYOizeZ6Yw3dGkA0fF3PM9HE7nTCZyFgK27MuLXD5KsyJs/NsxGp0QUwtdbIa3teJRvbC58qbhqrRXWoyNEX9FgHzjcMM4NPOiI/j/gj/Ubu4OsCJtytgkK3Fy4wUaX2uVpimywjcYktmCgmRLFSyiFWroFR4SUrBInm5BUKzuUm4XlfrVoUSaspn/20iPfyzOtQkBbS7rnBHsU1tMnWqN5Wk/xtpMT6Bl43lMWiMHuaAiI3oOUd7nInv4Ny9r8TFpi5bS1SP+dxU4QIDAQAB";
		return key;
	}
	
	/**
	 * Alternate key selected for the wholeready donator package.
	 */
	private static String getAlternateWholereadyKey() {
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAp9uHB1IuNJ4+vaLyxKHQyERkgIR7mZsG/vjFvh1o0kGVZwlpLxuS+IR0dXXezX505wmVY3LrM8fk3U3iamANUyriwuGq2/4KvjvS9Xf1H2HPuJtmAlHOSXUCqk1kZBFbVDq1deF5+0Lu5w7vgf9GsDSLNPZXFuWnkCZkk1N9uocwPg9NT19R6cMXkpAYOunxhNmABQejbAakhmnThQ/H+WMdxzGxjWmaOcCHWScw8FuywKz3kyITrNIxqMBQzg2PTxyC5gibcg++gQTWvkri7DhBWxbPr/2ItmBXlo0ah1gzqNLBv/GuAQlplhQBv0/p8WXEGGmFUyD11MGKcO7hCQIDAQAB";
		return key;
	}
	/**
	 * Returned by getAlternatePublicKey for the viewpasswords donator package.
	 */
	private static String getAlternateViewpasswordsKey() {
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwfSCEp9ZdG5bMpB+b4qOzoLeMf9u3qMrIg3PR6SFWw+rign07Q8OA5yeBTN84K71jt4DyOVv3/wGNHE2clgBFTKohqmzZjNCOPCBWCVO64VmxsfWcO3+ryn0oLrUMy4+SRs6PrzoyvLEE0MfxuvPm88mixb62vWihAoYhIr9hG9n7RcJ4aROJLkcf2gdk859KLkR5n32tJidfeITifdbbgJKkOoT+pHEEFxUMr8N2b3crUUlUfIQ1k//PwrxWGbHjjQe0Qa+Y1zyfzIrcL+kq2AbhYrFD4RHznd6x5fHEHJSIMFx91kCwhxQTOp9KGTcCWVhDIT8KTN3BvYCwFw90wIDAQAB";
		return key;
	}
	
	/**
	 * Alternate key selected for the zerotransfer donator package.
	 */
	private static String getAlternateZerotransferKey() {
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtyocWdxfqt/XCzU9eskZxhNDPab8wPscg9xFKpL4mWcVQKvbPVMwOtYNGCPz+CHlyoITnTm2gV9dHfKbkjE4u+oN9W16/XXcq0lebgXA7GhV63D/Ry3pooQR6kLEeMKLx24TWsd6pGpBRPh6TfhmpWX0YGCURf6u28kgem+7/i8rdnDKaSZtw/sx6fj/HgRqztwsJx2gL36akZ2bMh13YwsdrZ9YjYN8R2yt51aG9XRFCQUFBJd8N8O6H1RnN/vEost4WaDMd9eZiM0hn+KCPGIxJBYe8ceAMg2k3o59dFzUPNDTQ5fc95M1Nl6ktPHSPOFp4gaLk1puYwTq/uHaIwIDAQAB";
		return key;
	}
	/**
	 * Shared alternate key for every package name that matches none of the branches of
	 * getAlternatePublicKey.
	 */
	private static String getAlternateDefaultKey() {
		String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxjXvWxwdBEThlYlJh3ajV6qLRKto4nIa/l88NGes0Nmb9G2cGHhd+XGTpN2psuW0ctdSx3GuahcQ3Mxa3whu6HSnHOaEaj8zKHTyJYWON7GRrSU9aK/FPxauF4qQ7zq2dojvq4dLc89R3sAw4IvNUBEafpC9fnO0nqzye0qKv6LQpT6Ymt095SGtvNM/DvcazRXQGi6m7hF5VzCRyTOg7fVCfh9YjHnWmstMSffiWOhuTH7PllRtwkb7ofy0ror3aHOqfdqiuAdsimowiefWnW0Il2HOeRrHfymFqfh6T0OEupcgSIdS/Fnc5wUC6F4ef1l7qHqekNa5M9qXB0jc6QIDAQAB";
		return key;
	}
	/**
	Konstruiert einen String aus den ersten 44 und den letzten 7 Zeichen
	des fest vorgegebenen Keys und zufälligen Zeichen dazwischen.
	@return 392 Zeichen langer String, in der Mitte werden die Zeichen
			+, /, 0-9, A-Z und a-z verwendet.
	*/
	public static String generateRandomKey(){
		// Prefix and suffix are cut from this string, so the result starts and ends like it;
		// substring would throw if it were shorter than 44 characters, and below 51 characters the
		// two slices would overlap.
		String baseKey = getBaseKey();
		// Builds the candidate alphabet: '+', then the ten digits, then each letter as a lower-
		// and upper-case pair, then '/', giving 1 + 10 + 52 + 1 = 64 characters.
		StringBuilder soup = new StringBuilder();
		soup.append('+');
		for(char c = '0'; c <= '9'; c++)
			soup.append(c);
		// Appending the lower-case form before c yields a, A, b, B and so on; because draws are
		// uniform, the order only fixes the index mapping, e.g. 0 is '+', 5 is '4', 11 is 'a', 12
		// is 'A', 63 is '/'.
		for(char c = 'A'; c <= 'Z'; c++){
			soup.append(Character.toLowerCase(c));
			soup.append(c);
		}
		soup.append('/');
		char[] candidates = soup.toString().toCharArray();
		// Unseeded, so the middle section differs from call to call.
		Random random = new Random();
		// 44 prefix characters plus these 341 plus 7 suffix characters give the 392 documented
		// above.
		char[] replacement = new char[341];
		// Starts at -1, a value nextInt never returns, so the first draw is always taken as it is.
		int last = -1;
		for(int i = 0; i < replacement.length; i++){
			// Uniform index from 0 to 63 into the 64-character alphabet.
			int aux = random.nextInt(candidates.length);
			// When a draw repeats the index just written, a second draw replaces it; that second
			// draw is used unchecked, so repeats become rarer but stay possible. Example: previous
			// index 5 ('4'), draw 5 again, redraw 13, so 'b' is written.
			if(aux == last)
				last = random.nextInt(candidates.length);
			else
				last = aux;
			// last now always holds the index actually written, so the next iteration compares
			// against the character placed here.
			replacement[i] = candidates[last];
		}
		StringBuilder newKey = new StringBuilder();
		// Keeps indexes 0 to 43 of the base string unchanged.
		newKey.append(baseKey.substring(0, 44));
		newKey.append(new String(replacement));
		// length() - 7 starts the slice seven characters from the end, keeping the final seven
		// characters.
		newKey.append(baseKey.substring(baseKey.length() - 7));
		return newKey.toString();
	}
	
	/**
	 * One constant; generateRandomKey reads only its first 44 and last 7 characters, so changing
	 * it changes the fixed ends of every generated key.
	 */
	public static String getBaseKey(){
		return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAp6KwHj/bC2KUhKR8As4kZAOu/eRlatAYbXoEQ2zLDT+IgAdDT6Yvz5S45if3AI1Vc+oc9tXdV1Voamg4Z78XK108ErrwOcfPMte4T80bZR+Q0zkpJYnrY1a8MOj1tQj6qeGs9+F/YknJXdOwYGxek91QlreXCCpQSsZtV5YoveN9xV3XVSM2M+Z30GXqXhPocbFF+UQjYPfQDzt8nZJCHOXeW3ruDJpJshLgOiDDZq9Lyv/QEPgDJEaMrFD0+CE6kLk/dI08Mn7TP9SZj/+oL0nMSlR9KlzFdMtFdA9TpICpqkx3KjJO4RL92DuGo0dLvYPLQv33zkywIq6m+wCHzQIDAQAB";
	}

}
