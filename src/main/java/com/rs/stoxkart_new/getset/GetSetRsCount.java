/*
 * Holds seven integer counts that Gson reads from the keys R1Count, R2Count, R3Count, PivotCount,
 * S1Count, S2Count and S3Count. Each has a plain getter and setter.
 */
package com.rs.stoxkart_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetRsCount {

	/**
	 * Each count is a primitive int, so a key missing from the JSON reads back as 0 rather than
	 * null.
	 */
	@SerializedName("R1Count")
	@Expose
	private int r1Count;
	public int getR1Count() {
		return r1Count;
	}

	public void setR1Count(int r1Count) {
		this.r1Count = r1Count;
	}

	public int getR2Count() {
		return r2Count;
	}

	public void setR2Count(int r2Count) {
		this.r2Count = r2Count;
	}

	public int getR3Count() {
		return r3Count;
	}

	public void setR3Count(int r3Count) {
		this.r3Count = r3Count;
	}

	public int getPivotCount() {
		return pivotCount;
	}

	public void setPivotCount(int pivotCount) {
		this.pivotCount = pivotCount;
	}

	public int getS1Count() {
		return s1Count;
	}

	public void setS1Count(int s1Count) {
		this.s1Count = s1Count;
	}

	public int getS2Count() {
		return s2Count;
	}

	public void setS2Count(int s2Count) {
		this.s2Count = s2Count;
	}

	public int getS3Count() {
		return s3Count;
	}

	public void setS3Count(int s3Count) {
		this.s3Count = s3Count;
	}

	/**
	 * Declared after the accessors, these fields map exactly as the first one does, because Gson
	 * matches on the annotations, not on position.
	 */
	@SerializedName("R2Count")
	@Expose
	private int r2Count;
	@SerializedName("R3Count")
	@Expose
	private int r3Count;
	@SerializedName("PivotCount")
	@Expose
	private int pivotCount;
	@SerializedName("S1Count")
	@Expose
	private int s1Count;
	@SerializedName("S2Count")
	@Expose
	private int s2Count;
	@SerializedName("S3Count")
	@Expose
	private int s3Count;

}
