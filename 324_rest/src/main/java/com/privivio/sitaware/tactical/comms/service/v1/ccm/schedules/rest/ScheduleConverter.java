package com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;
import com.privivio.sitaware.tactical.comms.service.ccm.Filter;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.DateTermination;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.IterationsTermination;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.Schedule;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.ScheduleTermination;
import com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model.CcmDataTypeDto;
import com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model.DataSelectionDto;
import com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model.DateTerminationDto;
import com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model.FilterDto;
import com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model.IterationsTerminationDto;
import com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model.RecipientIdDto;
import com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model.ScheduleDto;
import com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model.ScheduleTerminationDto;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * A converter class to convert between multiple representations of schedules.
 * This class converts between the entity used internally in the service, and the DTOs used by the REST interface.
 */
public class  ScheduleConverter {

	/**
	 * Converts a schedule to the ScheduleDto used by the REST-interface.
	 * @param schedule Schedule to convert.
	 * @return ScheduleDto converted from given schedule.
	 */
	public static ScheduleDto convertSchedule(Schedule schedule) {
		ArgumentValidation.assertNotNull("schedule", schedule);

		// The stored display unit picks both the unit the interval is expressed in and the unit
		// reported to the client, so the two always agree. A display unit that fromString cannot
		// resolve reaches convertDelayIntervalToUnit and fails there.
		ScheduleDto.DelayIntervalUnitEnum delayIntervalUnit = ScheduleDto.DelayIntervalUnitEnum.fromString(schedule.getDelayIntervalDisplayUnit());
		return new ScheduleDto()
				.dataSelection(convertDataSelection(schedule.getDataSelection()))
				.schedulesId(schedule.getScheduleId())
				.delayInterval(convertDelayIntervalToUnit(schedule.getDelayIntervalInMs(), delayIntervalUnit))
				.nextScheduledTime(OffsetDateTime.ofInstant(Instant.ofEpochMilli(schedule.getNextScheduledTime()),
						ZoneOffset.UTC))
				.scheduleTermination(convertScheduleTermination(schedule.getScheduleTermination()))
				.delayIntervalUnit(delayIntervalUnit)
				.recipient(convertRecipientId(schedule.getRecipientId()));
	}

	/**
	 * Converts the given RecipientId to a RecipientIdDto.
	 * @param recipientId RecipientId to convert.
	 * @return RecipientIdDto converted from the given RecipientId.
	 */
	private static RecipientIdDto convertRecipientId(RecipientId recipientId) {
		ArgumentValidation.assertNotNull("recipientId", recipientId);

		return new RecipientIdDto().callSign(recipientId.getCallSign()).socketName(recipientId.getSocketName());
	}

	/**
	 * Converts the given schedule termination to the corresponding dto.
	 * @param scheduleTermination ScheduleTermination to convert.
	 * @return ScheduleTerminationDto converted from given ScheduleTermination.
	 */
	private static ScheduleTerminationDto convertScheduleTermination(ScheduleTermination scheduleTermination) {
		ArgumentValidation.assertNotNull("scheduleTermination", scheduleTermination);

		// Only these two subtypes are mapped. Any other termination type ends in the exception
		// below.
		if (scheduleTermination instanceof DateTermination) {
			return new DateTerminationDto()
					.lastScheduledTime(OffsetDateTime.ofInstant(Instant.ofEpochMilli(((DateTermination) scheduleTermination).getLastScheduledTime()),
							ZoneOffset.UTC));
		}

		if (scheduleTermination instanceof IterationsTermination) {
			return new IterationsTerminationDto()
					.numberOfIterations(((IterationsTermination) scheduleTermination).getNumberOfIterations());
		}

		throw new IllegalArgumentException("The type of schedule termination is unknown: " + scheduleTermination);
	}

	/**
	 * Converts the given DataSelection to a DataSelectionDto.
	 * @param dataSelection DataSelection to convert.
	 * @return DataSelectionDto converted from the given DataSelection.
	 */
	private static DataSelectionDto convertDataSelection(DataSelection dataSelection) {
		ArgumentValidation.assertNotNull("dataSelection", dataSelection);

		DataSelectionDto dataSelectionDto = new DataSelectionDto();
		// A null type array leaves the DTO field unset. The reverse direction asserts that the
		// list is not null, so such a selection does not convert back.
		if (dataSelection.getDataTypesToUse() != null) {
			dataSelectionDto.setDataTypesToUse(Arrays.stream(dataSelection.getDataTypesToUse())
					.mapToObj(ScheduleConverter::convertDataType)
					.collect(Collectors.toList()));
		}
		dataSelectionDto.setFilters(convertFilters(dataSelection.getFilters()));
		// The all-history flag is copied as it is, with no null check.
		dataSelectionDto.setAllHistory(dataSelection.getAllHistory());

		return dataSelectionDto;
	}

	/**
	 * A null array maps to null rather than to an empty list. A null element maps to a null entry,
	 * which convertFilterDtos rejects.
	 */
	private static List<FilterDto> convertFilters(Filter[] filters) {
		if (filters == null) {
			return null;
		}

		return Arrays.stream(filters)
				.map(ScheduleConverter::convertFilter)
				.collect(Collectors.toList());
	}

	private static FilterDto convertFilter(Filter filter) {
		if (filter == null) {
			return null;
		}

		FilterDto filterDto = new FilterDto();

		if (filter.getFilterName() != null) {
			filterDto.setFilterName(FilterDto.FilterNameEnum.fromValue(filter.getFilterName()));
		}

		if (filter.getValues() != null) {
			// Arrays.asList returns a fixed-size list backed by the array from getValues, so the
			// DTO shares that array rather than holding a copy.
			filterDto.setValues(Arrays.asList(filter.getValues()));
		}

		filterDto.setIsEnabled(filter.isEnabled());

		return filterDto;
	}

	/**
	 * Converts the given ScheduleDto to a Schedule.
	 * @param scheduleDto ScheduleDto to convert.
	 * @return Schedule converted from the given ScheduleDto.
	 */
	public static Schedule convertScheduleDto(ScheduleDto scheduleDto) {
		ArgumentValidation.assertNotNull("scheduleDto", scheduleDto);

		// Converting to an instant removes the offset, so 12:00+02:00 and 10:00Z give the same
		// epoch milliseconds. A null time, unit, interval or nested part fails here. The unit's
		// value() is stored as the display unit that convertSchedule later reads with fromString.
		return new Schedule(scheduleDto.getSchedulesId(),
				convertRecipientId(scheduleDto.getRecipient()),
				convertDataSelection(scheduleDto.getDataSelection()),
				scheduleDto.getNextScheduledTime().atZoneSameInstant(ZoneOffset.UTC).toInstant().toEpochMilli(),
				convertScheduleTermination(scheduleDto.getScheduleTermination()),
				convertDelayIntervalToMs(scheduleDto.getDelayInterval(), scheduleDto.getDelayIntervalUnit()),
				scheduleDto.getDelayIntervalUnit().value());
	}

	/**
	 * Converts the given list of ScheduleDtos to Schedules.
	 * @param scheduleDtos List of ScheduleDto to convert.
	 * @return List of Schedule converted from the given ScheduleDtos.
	 */
	public static List<Schedule> convertScheduleDtos(List<ScheduleDto> scheduleDtos) {
		ArgumentValidation.assertNotNull("scheduleDtos", scheduleDtos);

		// A single failing element stops the stream, and no partial list is returned.
		return scheduleDtos.stream()
				.map(ScheduleConverter::convertScheduleDto)
				.collect(Collectors.toList());
	}

	/**
	 * Converts the given delay interval from a ScheduleDto to milliseconds.
	 * No overflow detection is made.
	 *
	 * @param delayIntervalInUnit Delay interval in the given time unit.
	 * @param delayIntervalUnit Time unit of the given delay interval.
	 * @return Long representing the given delay interval as milliseconds.
	 */
	private static long convertDelayIntervalToMs(Integer delayIntervalInUnit, ScheduleDto.DelayIntervalUnitEnum delayIntervalUnit) {
		ArgumentValidation.assertNotNull("delayIntervalInUnit", delayIntervalInUnit);
		ArgumentValidation.assertNotNull("delayIntervalUnit", delayIntervalUnit);

		// TimeUnit does the multiplication in long arithmetic, so even the largest int of days
		// stays within a long. For example, 2 HOURS becomes 7 200 000 ms. Negative and zero values
		// pass through unchanged.
		switch (delayIntervalUnit) {
			case MINUTES:
				return TimeUnit.MINUTES.toMillis(delayIntervalInUnit);
			case HOURS:
				return TimeUnit.HOURS.toMillis(delayIntervalInUnit);
			case DAYS:
				return TimeUnit.DAYS.toMillis(delayIntervalInUnit);
			default:
				throw new IllegalArgumentException("Delay interval unit unknown: " + delayIntervalUnit);
		}
	}

	/**
	 * Converts the delay interval in milliseconds to the given unit.
	 * Throws an ArithmeticException if the result does not fit in an int.
	 * @param delayIntervalMs Delay interval in milliseconds to convert.
	 * @param delayIntervalUnit Unit to convert to.
	 * @return Integer representing the given delay interval in the given unit.
	 */
	private static int convertDelayIntervalToUnit(long delayIntervalMs, ScheduleDto.DelayIntervalUnitEnum delayIntervalUnit) {
		ArgumentValidation.assertNotNull("delayIntervalMs", delayIntervalMs);
		ArgumentValidation.assertNotNull("delayIntervalUnit", delayIntervalUnit);

		switch (delayIntervalUnit) {
			case MINUTES:
				// The division truncates toward zero, so partial units are lost. For example, 90
				// 000 ms in MINUTES becomes 1, which converts back to 60 000 ms.
				long minutes = TimeUnit.MILLISECONDS.toMinutes(delayIntervalMs);
				checkIfLongFitsInInt(minutes);
				return (int) minutes;
			case HOURS:
				long hours = TimeUnit.MILLISECONDS.toHours(delayIntervalMs);
				checkIfLongFitsInInt(hours);
				return (int) hours;
			case DAYS:
				long days = TimeUnit.MILLISECONDS.toDays(delayIntervalMs);
				checkIfLongFitsInInt(days);
				return (int) days;
			default:
				throw new IllegalArgumentException("Delay interval unit unknown: " + delayIntervalUnit);
		}
	}

	private static void checkIfLongFitsInInt(long l) {
		// Both bounds are inclusive, so Integer.MIN_VALUE and Integer.MAX_VALUE are accepted.
		if (Integer.MIN_VALUE <= l && l <= Integer.MAX_VALUE) {
			return;
		}

		throw new ArithmeticException("Long to int overflow");
	}

	/**
	 * Converts the supplied ScheduleTerminationDto to a ScheduleTermination.
	 * @param scheduleTerminationDto ScheduleTerminationDto to convert.
	 * @return ScheduleTermination converted from the given ScheduleTerminationDto.
	 */
	private static ScheduleTermination convertScheduleTermination(ScheduleTerminationDto scheduleTerminationDto) {
		ArgumentValidation.assertNotNull("scheduleTerminationDto", scheduleTerminationDto);

		// The offset is discarded, so only the instant of the last scheduled time is kept.
		if (scheduleTerminationDto instanceof DateTerminationDto) {
			return new DateTermination(((DateTerminationDto) scheduleTerminationDto).getLastScheduledTime()
					.atZoneSameInstant(ZoneOffset.UTC)
					.toInstant()
					.toEpochMilli());
		}

		if (scheduleTerminationDto instanceof IterationsTerminationDto) {
			return new IterationsTermination(((IterationsTerminationDto) scheduleTerminationDto).getNumberOfIterations());
		}

		throw new IllegalArgumentException("Schedule termination type unknown: " + scheduleTerminationDto);
	}

	/**
	 * Converts the supplied DataSelectionDto to a DataSelection.
	 * @param dataSelectionDto DataSelectionDto to convert.
	 * @return DataSelection converted from the given DataSelectionDto.
	 */
	private static DataSelection convertDataSelection(DataSelectionDto dataSelectionDto) {
		ArgumentValidation.assertNotNull("dataSelectionDto", dataSelectionDto);

		return new DataSelection(convertCcmDataTypeDtos(dataSelectionDto.getDataTypesToUse()),
				convertFilterDtos(dataSelectionDto.getFilters()),
				dataSelectionDto.getAllHistory());
	}

	/**
	 * Converts the given RecipientIdDto to a RecipientId.
	 * @param recipientIdDto RecipientIdDto to convert.
	 * @return RecipientId converted from the given RecipientIdDto.
	 */
	private static RecipientId convertRecipientId(RecipientIdDto recipientIdDto) {
		ArgumentValidation.assertNotNull("recipientIdDto", recipientIdDto);

		// The constructor takes the socket name first and the call sign second. This is the
		// opposite of the order used by the DTO builder.
		return new RecipientId(recipientIdDto.getSocketName(), recipientIdDto.getCallSign());
	}

	/**
	 * Converts the given list of Schedule to a list of ScheduleDto.
	 * @param schedules List of Schedule to convert.
	 * @return List of ScheduleDto converted from the given Schedules.
	 */
	public static List<ScheduleDto> convertSchedules(List<Schedule> schedules) {
		ArgumentValidation.assertNotNull("schedules", schedules);

		// One schedule that cannot be converted makes the whole list conversion throw.
		return schedules.stream()
				.map(ScheduleConverter::convertSchedule)
				.collect(Collectors.toList());
	}

	/**
	 * This method converts the given list of FilterDto into a map of filters which is used by CCM.
	 * @param filterDtos List of FilterDto to convert.
	 * @return Map of Strings to Sets of Strings representing the individual filters.
	 */
	private static Map<String, Set<String>> convertFilterDtos(List<FilterDto> filterDtos) {
		ArgumentValidation.assertNotNull("filterDtos", filterDtos);

		// Collectors.toMap throws IllegalStateException when two filters share a name, so each
		// filter name may appear only once. A null entry or null name causes a
		// NullPointerException. A filter without values, such as FftOnlyOwnPosition, gets an
		// empty set.
		return filterDtos.stream()
				.collect(Collectors.toMap(
						filterDto -> filterDto.getFilterName().value(),
						filterDto -> filterDto.getValues() == null ? new HashSet<>() : new HashSet<>(filterDto.getValues())));
	}

	/**
	 * This method converts the given CcmDataTypeDto into the corresponding int-value that is used by CCM.
	 * @param dataTypeDto CcmDataTypeDto to convert.
	 * @return Corresponding integer data type.
	 */
	private static int convertCcmDataTypeDto(CcmDataTypeDto dataTypeDto) {
		ArgumentValidation.assertNotNull("dataTypeDto", dataTypeDto);

		// These codes must stay the exact inverse of convertDataType. Otherwise a schedule changes
		// its data types on a round trip.
		switch (dataTypeDto) {
			case FFT:
				return 1;
			case SIT:
				return 2;
			case MSG:
				return 3;
			case MSG_ATTACHMENT:
				return 4;
			case MSG_ATTACHMENT_COMPRESSED:
				return 5;
		}
		throw new IllegalArgumentException("Unsupported data type: " + dataTypeDto);
	}

	/**
	 * This method converts the given CCM data type (int value) into the corresponding DTO data type.
	 * @param dataType Integer CCM data type to convert.
	 * @return Corresponding DTO data type.
	 */
	private static CcmDataTypeDto convertDataType(int dataType) {
		// Any code outside 1 to 5 throws, which makes the whole schedule, and any list containing
		// it, fail to convert.
		switch (dataType) {
			case 1:
				return CcmDataTypeDto.FFT;
			case 2:
				return CcmDataTypeDto.SIT;
			case 3:
				return CcmDataTypeDto.MSG;
			case 4:
				return CcmDataTypeDto.MSG_ATTACHMENT;
			case 5:
				return CcmDataTypeDto.MSG_ATTACHMENT_COMPRESSED;
		}
		throw new IllegalArgumentException("Unsupported data type: " + dataType);

	}

	/**
	 * Converts each CcmDataTypeDto to an int data type that CCM supports.
	 * @param types List of the selected data types from a DTO.
	 * @return List of numbers that represent the given data types.
	 */
	private static List<Integer> convertCcmDataTypeDtos(List<CcmDataTypeDto> types) {
		ArgumentValidation.assertNotNull("types", types);

		return types.stream()
				.map(ScheduleConverter::convertCcmDataTypeDto)
				.collect(Collectors.toList());
	}
}
