package com.braderen.utility.data;

/**
 * Progress shared between a worker thread and the ProgressDlg that shows it. The worker advances
 * the value and sets done; the dialog reads them and marks the model interrupted on Cancel.
 */
public class ProgressBarModel
{
	private int itsMin;
	private int itsMax;
	private int itsCurrentValue;
	private String itsMessage = "";
	private boolean isDone;
	private boolean isInterrupted;

	public ProgressBarModel()
	{
		this(0, 100);
	}

	public ProgressBarModel(int min, int max)
	{
		itsMin = min;
		itsMax = max;
		itsCurrentValue = min;
	}

	public synchronized void setMessage(String message)
	{
		itsMessage = message;
	}

	public synchronized String getMessage()
	{
		return itsMessage;
	}

	/** Adds delta to the current value, kept between the minimum and the maximum. */
	public synchronized void updateCurrentValue(int delta)
	{
		itsCurrentValue = Math.max(itsMin, Math.min(itsMax, itsCurrentValue + delta));
	}

	/** Advances the value by factor, as updateCurrentValue does. */
	public void setUpdateFactor(int factor)
	{
		updateCurrentValue(factor);
	}

	public synchronized int getCurrentValue()
	{
		return itsCurrentValue;
	}

	public int getMinimum()
	{
		return itsMin;
	}

	public int getMaximum()
	{
		return itsMax;
	}

	/** Marks the work finished; it stays finished. */
	public synchronized void setDone()
	{
		isDone = true;
		notifyAll();
	}

	public synchronized boolean isDone()
	{
		return isDone;
	}

	public synchronized void setIntrupted()
	{
		isInterrupted = true;
	}

	public synchronized boolean isIntrupted()
	{
		return isInterrupted;
	}
}
