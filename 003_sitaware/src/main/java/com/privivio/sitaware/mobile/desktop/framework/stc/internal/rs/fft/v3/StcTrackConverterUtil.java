/*
 * Static helpers that turn tactical track values (change tokens, positions, mission ids, data
 * extensions, symbol codes) into the v3 REST model objects that FftApi takes as request bodies and
 * query values. Each create method builds a new DTO and copies its arguments across with no
 * checks. The two list converters loop over a collection and pass each element to the matching
 * single-item converter, so the result keeps the collection's iteration order and size. An empty
 * collection gives an empty list, while a null collection or null element throws a
 * NullPointerException inside the loop. No state is kept between calls.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.ChangeRequestDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.DataExtensionDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.MissionIdDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.PositionDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.SymbolCodeDto;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class StcTrackConverterUtil {

  /**
   * A private constructor means the class cannot be instantiated, so only its static methods are
   * used.
   */
  private StcTrackConverterUtil() {
  }

  /**
   * Builds the body for FftApi.getTrackChanges and getPositionChanges; the Token is unwrapped to
   * its raw value here, so a null token throws NullPointerException before any request is made.
   */
  static ChangeRequestDto createChangeRequestDto(Token token, int limit) {
    ChangeRequestDto changeRequestDto = new ChangeRequestDto();
    changeRequestDto.setLimit(limit);
    changeRequestDto.setToken(token.getValue());
    return changeRequestDto;
  }

  static DataExtensionDto createDataExtensionDto(int key, byte[] dataExtension) {
    DataExtensionDto dataExtensionDto = new DataExtensionDto();
    dataExtensionDto.setKey(key);
    dataExtensionDto.setValue(dataExtension);
    return dataExtensionDto;
  }

  static PositionDto createPositionDto(TrackPosition position) {
    PositionDto positionDto = new PositionDto();
    positionDto.setLatitude(new Float(position.getLatitude()));
    positionDto.setLongitude(new Float(position.getLongitude()));
    // The report time arrives as epoch milliseconds and is pinned to UTC, so a value of 1000
    // becomes one second after the epoch with offset +00:00, whatever the machine's time zone.
    positionDto
        .setReportTime(
            OffsetDateTime.ofInstant(Instant.ofEpochMilli(position.getPositionReportTime()),
                ZoneOffset.UTC));
    positionDto.setTrackId(position.getTrackId());
    return positionDto;
  }

  /**
   * Produces the list sent to FftApi.setPositions.
   */
  static List<PositionDto> convertTrackPositionToPositionDto(
      Collection<TrackPosition> positionsToUpdate) {
    List<PositionDto> positionDtos = new ArrayList<>();
    for (TrackPosition trackPosition : positionsToUpdate) {
      positionDtos.add(createPositionDto(trackPosition));
    }
    return positionDtos;
  }

  /**
   * Each element goes through convertToMissionIdDto, so a MissionId constant that has no case maps
   * to UNKNOWN instead of failing the whole list.
   */
  static List<MissionIdDto> convertMissionIdToMissionIdDto(Collection<MissionId> activeMissions) {
    List<MissionIdDto> missionIdDtos = new ArrayList<>();
    for (MissionId activeMission : activeMissions) {
      missionIdDtos.add(convertToMissionIdDto(activeMission));
    }
    return missionIdDtos;
  }

  static SymbolCodeDto createSymbolCodeDto(String symbolCode, String subSymbolCode) {
    SymbolCodeDto symbolCodeDto = new SymbolCodeDto();
    symbolCodeDto.setSymbolCode(symbolCode);
    symbolCodeDto.setSubSymbolCode(subSymbolCode);
    return symbolCodeDto;
  }

  /**
   * Maps by constant name, from A through T, each to the MissionIdDto constant of the same name.
   * Any other value falls to the default and returns UNKNOWN rather than throwing, so a constant
   * added to MissionId without a case here is silently sent as UNKNOWN. A null argument throws
   * NullPointerException from the switch.
   */
  static MissionIdDto convertToMissionIdDto(MissionId missionId) {
    switch (missionId) {
      case A:
        return MissionIdDto.A;
      case B:
        return MissionIdDto.B;
      case C:
        return MissionIdDto.C;
      case D:
        return MissionIdDto.D;
      case E:
        return MissionIdDto.E;
      case F:
        return MissionIdDto.F;
      case G:
        return MissionIdDto.G;
      case H:
        return MissionIdDto.H;
      case I:
        return MissionIdDto.I;
      case J:
        return MissionIdDto.J;
      case K:
        return MissionIdDto.K;
      case L:
        return MissionIdDto.L;
      case M:
        return MissionIdDto.M;
      case N:
        return MissionIdDto.N;
      case O:
        return MissionIdDto.O;
      case P:
        return MissionIdDto.P;
      case Q:
        return MissionIdDto.Q;
      case R:
        return MissionIdDto.R;
      case S:
        return MissionIdDto.S;
      case T:
        return MissionIdDto.T;
      default:
        return MissionIdDto.UNKNOWN;
    }
  }
}
