package ixretix.apps.android;

/**
 * A tracker as stored in the DEVICES table: its SIM number, the tracker's password and the web
 * server and APN values that the Configure Web Server commands send to it.
 */
public class Device {
	private String id;
	private String name;
	private String number;
	private String pass;
	private String ip1;
	private String ip2;
	private String apn;
	private String apnUser;
	private String apnPass;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getPass() {
		return pass;
	}
	public void setPass(String pass) {
		this.pass = pass;
	}
	public String getIp1() {
		return ip1;
	}
	public void setIp1(String ip1) {
		this.ip1 = ip1;
	}
	public String getIp2() {
		return ip2;
	}
	public void setIp2(String ip2) {
		this.ip2 = ip2;
	}
	public String getApn() {
		return apn;
	}
	public void setApn(String apn) {
		this.apn = apn;
	}
	public String getApnUser() {
		return apnUser;
	}
	public void setApnUser(String apnUser) {
		this.apnUser = apnUser;
	}
	public String getApnPass() {
		return apnPass;
	}
	public void setApnPass(String apnPass) {
		this.apnPass = apnPass;
	}
}
