/*
 * Holds one configurable command entry (a name, a description, command strings and enums for how
 * it is sent and what input it takes) and moves it between Android components as a Parcel.
 * writeToParcel flattens the fields into a fixed sequence and encodes each enum as a small
 * integer. readFromParcel, reached through CREATOR and the Parcel constructor, reads the same
 * sequence back in the same order. The no-argument constructor sets the defaults: text input, type
 * NONE and the SMS action.
 */
package ixretix.apps.android;

import android.os.Parcel;
import android.os.Parcelable;

public class Command implements Parcelable {
	/**
	 * Android's Parcel machinery uses CREATOR to rebuild Command objects, and createFromParcel
	 * hands each parcel to the Parcel constructor.
	 */
	public static final Parcelable.Creator<Command> CREATOR = new Parcelable.Creator<Command>() {
	    public Command createFromParcel(Parcel in) {
	        return new Command(in);
	    }
	 
	    public Command[] newArray(int size) {
	        return new Command[size];
	    }
	};
	public INPUT_TYPE getInputType() {
		return inputType;
	}

	public void setInputType(INPUT_TYPE inputType) {
		this.inputType = inputType;
	}

	public String getOnCommand() {
		return onCommand;
	}

	public void setOnCommand(String onCommand) {
		this.onCommand = onCommand;
	}

	public String getOffCommand() {
		return offCommand;
	}

	public void setOffCommand(String offCommand) {
		this.offCommand = offCommand;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCommandName() {
		return commandName;
	}

	public void setCommandName(String commandName) {
		this.commandName = commandName;
	}

	public String getCommandDescription() {
		return commandDescription;
	}

	public void setCommandDescription(String commandDescription) {
		this.commandDescription = commandDescription;
	}

	public COMMAND_ACTION getAction() {
		return action;
	}

	public void setAction(COMMAND_ACTION action) {
		this.action = action;
	}

	public COMMAND_TYPE getType() {
		return type;
	}

	public void setType(COMMAND_TYPE type) {
		this.type = type;
	}

	public String getInputText() {
		return inputText;
	}

	public void setInputText(String inputText) {
		this.inputText = inputText;
	}

	public void setCommand(String command){
		this.command = command;
	}
	
	public String getCommand(){
		return command;
	}

	int id;
	String commandName;
	String commandDescription;
	String inputText;
	String onCommand;
	String offCommand;
	INPUT_TYPE inputType;
	COMMAND_TYPE type;
	COMMAND_ACTION action;
	private String command;
	public enum COMMAND_TYPE{
		COMMAND_TYPE_NONE, COMMAND_TYPE_ONE_SWITCH, COMMAND_TYPE_ONE_INPUT,
		COMMAND_TYPE_CUSTOM_VIEW_ADMIN, COMMAND_TYPE_CUSTOM_VIEW_GPS
	}
	public enum INPUT_TYPE{
		INPUTE_TYPE_NUMBER , INPUT_TYPE_TEXT , INPUT_TYPE_PHONE
	}
	public enum COMMAND_ACTION{
		COMMAND_ACTION_CALL, COMMAND_ACTION_SMS
	}
	public Command(){
		inputType = INPUT_TYPE.INPUT_TYPE_TEXT;
		type = COMMAND_TYPE.COMMAND_TYPE_NONE;
		action = COMMAND_ACTION.COMMAND_ACTION_SMS;
	}
	
	 /**
	  * This constructor sets no defaults first, so any field the parcel does not assign keeps
	  * Java's default value.
	  */
	 public Command(Parcel in){
	        readFromParcel(in);
	    }

	 
	    /**
	     * This must read exactly the sequence writeToParcel writes: an int id, two strings, the
	     * action int, the type int, three strings, the input type int and then the command string.
	     * Reordering either side shifts every later field.
	     */
	    public void readFromParcel(Parcel in) {
	    	id = in.readInt();
	    	commandName = in.readString();
	    	commandDescription = in.readString();
	    	int actionInt = in.readInt();
	    	// Action code 0 means SMS, and any other value, including the 1 written for CALL,
	    	// becomes CALL.
	    	switch (actionInt) {
			case 0:
				action = COMMAND_ACTION.COMMAND_ACTION_SMS;
				break;
			default:
				action = COMMAND_ACTION.COMMAND_ACTION_CALL;
				break;
			}
	    	
	    	int typeInt = in.readInt();
	    	// Type codes do not follow the enum's declaration order: ONE_INPUT is 1 and ONE_SWITCH
	    	// is 2. A code outside 0 to 4 leaves type unchanged.
	    	switch (typeInt) {
			case 0:
				type = COMMAND_TYPE.COMMAND_TYPE_NONE;
				break;
			case 1:
				type = COMMAND_TYPE.COMMAND_TYPE_ONE_INPUT;
				break;
			case 2:
				type = COMMAND_TYPE.COMMAND_TYPE_ONE_SWITCH;
				break;
			case 3:
				type = COMMAND_TYPE.COMMAND_TYPE_CUSTOM_VIEW_ADMIN;
				break;
			case 4:
				type = COMMAND_TYPE.COMMAND_TYPE_CUSTOM_VIEW_GPS;
			default:
				break;
			}
	    	inputText = in.readString();
	    	onCommand = in.readString();
	    	offCommand = in.readString();
	    	
	    	int inputInt = in.readInt();
	    	// Input code 1 is PHONE and 2 is NUMBER; 0 or any other value falls back to TEXT.
	    	switch (inputInt) {
			case 1:
				inputType = INPUT_TYPE.INPUT_TYPE_PHONE;
				break;
			case 2:
				inputType = INPUT_TYPE.INPUTE_TYPE_NUMBER;
				break;
			default:
				inputType = INPUT_TYPE.INPUT_TYPE_TEXT;
				break;
			}
	    	command = in.readString();
	    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(commandName);
		dest.writeString(commandDescription);
		// Writes 1 for CALL and 0 for SMS, which matches the read side.
		switch (action) {
		case COMMAND_ACTION_CALL:
			dest.writeInt(1);
			break;

		case COMMAND_ACTION_SMS:
			dest.writeInt(0);
			break;
		default:
			break;
		}
		// These numeric codes must match readFromParcel. For example, ONE_SWITCH writes 2, and 2
		// reads back as ONE_SWITCH.
		switch (type) {
		case COMMAND_TYPE_NONE:
			dest.writeInt(0);
			break;
		case COMMAND_TYPE_ONE_SWITCH:
			dest.writeInt(2);
			break;
		case COMMAND_TYPE_ONE_INPUT:
			dest.writeInt(1);
			break;
		case COMMAND_TYPE_CUSTOM_VIEW_ADMIN:
			dest.writeInt(3);
			break;
		case COMMAND_TYPE_CUSTOM_VIEW_GPS:
			dest.writeInt(4);
			break;
		default:
			break;
		}
		dest.writeString(inputText);
		dest.writeString(onCommand);
		dest.writeString(offCommand);
		// The codes mirror the read side: TEXT is 0, PHONE is 1 and NUMBER is 2.
		switch (inputType) {
		case INPUTE_TYPE_NUMBER:
			dest.writeInt(2);
			break;
		case INPUT_TYPE_TEXT:
			dest.writeInt(0);
			break;
		case INPUT_TYPE_PHONE:
			dest.writeInt(1);
		default:
			break;
		}
		dest.writeString(command);
	}
	
	
	
}
